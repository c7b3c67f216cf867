/*
 * Gives typed access to a text-input panel's clear, close and confirm buttons, inner container,
 * EditText and hint text. inflate puts the layout's children into the parent and then binds that
 * same parent, so the parent becomes rootLayout. bind finds each child by id in a fixed order and
 * stops at the first one absent.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTextinputViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView hintText;

  public LayoutTextinputViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView clearButton, @NonNull ImageView closeButton,
      @NonNull TextView confirmButton, @NonNull ConstraintLayout container,
      @NonNull EditText inputText, @NonNull TextView hintText) {
    this.rootLayout = rootLayout;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.inputText = inputText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * The layout's children are inflated straight into [parent] (its root is a merge tag), which
   * TextInputView passes as itself.
   */
  @NonNull
  public static LayoutTextinputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a message
    // naming the argument, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_textinput_view, parent);
    // Binding the parent works because, after inflation, the children sit directly inside it.
    return bind(parent);
  }

  @NonNull
  public static LayoutTextinputViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding that id, so the message names the first missing
    // view; for example, if clearBt is found but closeButton is absent, the message names
    // closeButton and the later lookups never run.
    missingId: {
      id = R.id.clearBt;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The title view must be present for bind to succeed, even though no field keeps it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvInputHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; through inflate that is the parent,
      // so any other parent type fails here with ClassCastException.
      return new LayoutTextinputViewBinding((ConstraintLayout) rootView, clearButton, closeButton,
          confirmButton, container, inputText, hintText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
