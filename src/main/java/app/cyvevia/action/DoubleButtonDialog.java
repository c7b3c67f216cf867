/*
 * Two-button dialog built entirely in its constructor: it applies the defaults mask, inflates the
 * horizontal layout, looks up each required child view, wraps them in a binding, then fills in
 * title, content and button texts. Cancel and confirm clicks go through DialogButtonClickListener,
 * which reads the final callback fields stored here at click time. An optional row with a toggle
 * is made visible only when a toggle callback survives the mask.
 */
package app.cyvevia.action;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBindings;


import com.renbenix.cyvevia.uiwidget.R;
import com.renbenix.cyvevia.uiwidget.databinding.LayoutDialogDoubleBtHorizontalBinding;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DoubleButtonDialog extends Dialog {
    /**
     * Run by the confirm button's listener; null means confirm only dismisses.
     */
    public final Function0 confirmCallback;
    /**
     * Run by the cancel button's listener; null means cancel only dismisses.
     */
    public final Function0 cancelCallback;
    public final Function1 toggleCallback;
    public final LayoutDialogDoubleBtHorizontalBinding binding;
    public final View rootView;

    /**
     * Bits 4, 8, 16, 32, 64 and 128 of {@code defaultsMask} reset content, positiveText,
     * negativeText, confirmCallback, cancelCallback and toggleCallback to null.
     */
    public DoubleButtonDialog(Context context,
                              String title,
                              String content,
                              String positiveText,
                              String negativeText,
                              Function0 confirmCallback,
                              Function0 cancelCallback,
                              Function1 toggleCallback,
                              int defaultsMask) {
        super(context);
        // The mask is applied before the fields are assigned, so a masked callback is stored as
        // null even when a non-null one was passed; for example, mask 96 (32+64) drops both button
        // callbacks.
        if ((defaultsMask & 4) != 0) {
            content = null;
        }

        if ((defaultsMask & 8) != 0) {
            positiveText = null;
        }

        if ((defaultsMask & 16) != 0) {
            negativeText = null;
        }

        if ((defaultsMask & 32) != 0) {
            confirmCallback = null;
        }

        if ((defaultsMask & 64) != 0) {
            cancelCallback = null;
        }

        if ((defaultsMask & 128) != 0) {
            toggleCallback = null;
        }
        this.confirmCallback = confirmCallback;
        this.cancelCallback = cancelCallback;
        this.toggleCallback = toggleCallback;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_double_bt_horizontal, null, false);
        // id is updated before each lookup, so when a lookup returns null it still holds that
        // view's id and the exception below names the first missing view.
        int id = R.id.cancelBt;
        CyveviaButton cancelBt = (CyveviaButton) ViewBindings.findChildViewById(rootView, id);
        if (cancelBt != null) {
            id = R.id.confirmBt;
            CyveviaButton confirmBt = (CyveviaButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmBt != null) {
                id = R.id.content;
                TextView contentView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (contentView != null) {
                    id = R.id.noMoreShowLayer;
                    LinearLayout noMoreShowLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (noMoreShowLayer != null) {
                        id = R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = R.id.toggleButton;
                            ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                            if (toggleButton != null) {
                                // The cast requires the inflated root to be a LinearLayout; any
                                // other root type throws ClassCastException here.
                                binding = new LayoutDialogDoubleBtHorizontalBinding((LinearLayout) rootView,
                                        cancelBt, confirmBt, contentView, noMoreShowLayer, titleView, toggleButton);
                                setContentView(this.rootView);
                                Window window = this.getWindow();
                                if (window != null) {
                                    // A color of 0 is fully transparent, so only the inflated
                                    // layout's own drawing shows around the content.
                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                }

                                // A null title or content hides its view with GONE, so it takes no
                                // space in the layout.
                                if (title != null) {
                                    binding.title.setText((CharSequence)title);
                                } else {
                                    binding.title.setVisibility(View.GONE);
                                }

                                if (content != null) {
                                    binding.content.setText((CharSequence)content);
                                } else {
                                    binding.content.setVisibility(View.GONE);
                                }

                                // A null button text leaves whatever text the layout gives that
                                // button.
                                if (positiveText != null) {
                                    binding.confirmBt.setText((CharSequence)positiveText);
                                }

                                if (negativeText != null) {
                                    binding.cancelBt.setText((CharSequence)negativeText);
                                }

                                // Index 0 selects the cancel callback and 1 the confirm callback
                                // in DialogButtonClickListener.
                                binding.cancelBt.setOnClickListener((View.OnClickListener)(new DialogButtonClickListener(this, 0)));
                                binding.confirmBt.setOnClickListener((View.OnClickListener)(new DialogButtonClickListener(this, 1)));
                                // Without a toggle callback, the row keeps the visibility it has
                                // in the layout and no checked-change listener is set.
                                if (this.toggleCallback != null) {
                                    binding.noMoreShowLayer.setVisibility(View.VISIBLE);
                                    binding.toggleButton.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CheckChangeDispatcher(this, 0)));
                                }
                                // The early return skips the throw below, which is reached only
                                // when some required view was not found.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name for the error message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Without a toggle: [confirmCallback] and [cancelCallback] only. */
    public DoubleButtonDialog(Context context, String title, String content, String positiveText, String negativeText,
                              Function0 confirmCallback, Function0 cancelCallback) {
        // Mask 0 keeps every passed value, and the toggle callback is null, so the toggle row is
        // not made visible.
        this(context, title, content, positiveText, negativeText, confirmCallback, cancelCallback, null, 0);
    }
}
