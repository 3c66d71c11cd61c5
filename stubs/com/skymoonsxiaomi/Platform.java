package com.skymoonsxiaomi;

import com.skymoonsxiaomi.notifier.ExitNotifier;
import com.skymoonsxiaomi.notifier.InitNotifier;
import com.skymoonsxiaomi.notifier.LoginNotifier;
import com.skymoonsxiaomi.notifier.LogoutNotifier;
import com.skymoonsxiaomi.notifier.PayNotifier;
import com.skymoonsxiaomi.notifier.SwitchAccountNotifier;

/**
 * Stand-in for the channel SDK's notifier registry; the SDK is not here. This channel has no exit
 * dialog of its own.
 */
public class Platform {
    private static final Platform INSTANCE = new Platform();
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public boolean isShowExitDialog() {
        return false;
    }

    public InitNotifier getInitNotifier() { return initNotifier; }

    public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }

    public LoginNotifier getLoginNotifier() { return loginNotifier; }

    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }

    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }

    public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }

    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }

    public PayNotifier getPayNotifier() { return payNotifier; }

    public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }

    public ExitNotifier getExitNotifier() { return exitNotifier; }

    public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }
}
