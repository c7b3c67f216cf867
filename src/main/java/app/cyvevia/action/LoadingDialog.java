/*
 * Loading dialog that inflates a layout with a Lottie animation and an optional message line, then
 * configures its window. Progress calls map to the animation's position, and back presses are
 * routed to an optional callback instead of the default cancel.
 */
package app.cyvevia.action;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renbenix.cyvevia.uiwidget.R;

import kotlin.jvm.functions.Function0;

public final class LoadingDialog extends Dialog {
    /**
     * Null keeps the default back-press behaviour; set it directly or through setOnCancel.
     */
    public Function0 backPressedCallback;
    private final LottieAnimationView lottieView;

    /** The dialog's views that callers fill in: the message line under the animation. */
    public static final class Binding {
        public final TextView contentText;

        Binding(TextView messageText) {
            this.contentText = messageText;
        }

        /** The message line under the name the interpolation screen reads. */
        public TextView getMessageText() {
            return contentText;
        }
    }

    private Binding binding;

    /** The dialog's views; null when the layout has no message line. */
    public Binding getBinding() {
        return binding;
    }

    /** The back-press handling under the name Kotlin callers use (onCancel = { ... }). */
    public Function0 getOnCancel() {
        return backPressedCallback;
    }

    public void setOnCancel(Function0 onCancel) {
        backPressedCallback = onCancel;
    }

    public LoadingDialog(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId = R.layout.dialog_cyvevia_loading_layout;
        View view = layoutInflater.inflate(layoutId, null, false);
        View rootView = view;
        int id = R.id.lottieView;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        // The animation view is required, so a layout without it fails here with the full resource
        // name; the message view below is optional.
        if (lottieAnimationView == null) {
            String msg = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + msg);
        }
        this.lottieView = lottieAnimationView;
        setContentView((FrameLayout) rootView);
        TextView messageText = ViewBindings.findChildViewById(view, R.id.messageText);
        binding = messageText == null ? null : new Binding(messageText);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_cyvevia_loading);
        }
        // getWindow is re-read and null-checked before each setting, so a dialog without a window
        // skips each window step instead of failing.
        window = getWindow();
        if (window != null) {
            // Dims what is behind the dialog to 0.4 on the 0-to-1 dim scale.
            window.setDimAmount(0.4f);
        }
        window = getWindow();
        if (window != null) {
            window.setFlags(131072, 131072);
        }
        // Touches outside do not dismiss it; only the back key, handled below, or code can close
        // it.
        setCanceledOnTouchOutside(false);
        window = getWindow();
        View decorView = null;
        if (window != null) {
            decorView = window.getDecorView();
        }
        if (decorView != null) {
            decorView.setSystemUiVisibility(2);
        }
    }

    @Override
    public final void onBackPressed() {
        Function0 callback = this.backPressedCallback;
        if (callback == null) {
            // Without a callback the platform default runs, which cancels the dialog when it is
            // cancelable.
            super.onBackPressed();
        } else {
            // With a callback the default is skipped, so the dialog stays shown unless the
            // callback dismisses it.
            callback.invoke();
        }
    }

    /** Shows [progress] percent as the animation's position. */
    public final void updateProgress(int progress) {
        // The percent is divided by 100, so 50 becomes 0.5; values outside 0 to 100 are passed on
        // unclamped.
        lottieView.setProgress(progress / 100f);
    }

    /** The animation's position as a fraction, 0 to 1 (the super resolution overlay's progress). */
    public final float getProgress() {
        return lottieView.getProgress();
    }

    /**
     * Takes a fraction directly, unlike updateProgress, which takes a percent.
     */
    public final void setProgress(float progress) {
        lottieView.setProgress(progress);
    }
}
