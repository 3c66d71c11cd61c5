/*
 * A confirm-only dialog that shows scrollable message text and passes the button tap to a
 * caller-supplied listener. Callers set the message and listener through chained setters before
 * show(), because onCreate reads those fields once, when the dialog is first shown. The dialog
 * never dismisses itself: the listener has to do that.
 */
package com.platform.fix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skymoons.hhrj2.mi.R;

/**
 * 只有一个确认按钮的自定义弹窗，点击弹窗外部不会关闭
 */

public class AgreementDialog extends Dialog {

    private String message;
    private OnConfirmListener listener;
    /**
     * Found in onCreate, so it is null until the dialog has been shown once.
     */
    private TextView messageView; // 弹窗文本
    private Button confirmButton;
    private String buttonText;
    /**
     * The value -1 tells onCreate to use the default custom-dialog layout. Any other value is used
     * as the layout resource.
     */
    private int layoutId = -1;

    public AgreementDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing when no listener is set. The dialog still stays open in that case.
     */
    private void onButtonClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public AgreementDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This only stores the text. Calling it after the first show() does not change the view.
     */
    public AgreementDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId == -1 ? R.layout.layout_custom_dialog : layoutId);
        // Only taps outside the window are blocked. Back-key cancelling is not turned off here.
        setCanceledOnTouchOutside(false);

        messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
        // 允许滚动
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirmButton = findViewById(R.id.btn_right);
        // A null or empty buttonText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }
        confirmButton.setOnClickListener(v -> onButtonClick(v));
    }

    /**
     * 点击事件监听者
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
