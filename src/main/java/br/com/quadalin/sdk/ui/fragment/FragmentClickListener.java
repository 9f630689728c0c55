package br.com.quadalin.sdk.ui.fragment;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import textfield.ClearTextHandler;
import textfield.IconClickHandler;
import textfield.PasswordToggleHandler;

public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CameraFragment fragment = (CameraFragment) target;
                CameraFragment.forwardBackClick(fragment, view);
                return;

            // Without an EditText nothing is cleared and the icon is not refreshed either.
            case 1: {
                ClearTextHandler holder = (ClearTextHandler) target;
                final EditText emailEdtTxt = holder.editText;
                if (emailEdtTxt != null) {
                    final Editable text = emailEdtTxt.getText();
                    if (text != null) {
                        text.clear();
                    }
                    holder.refreshIcon();
                }
                return;
            }

            case 2: {
                final IconClickHandler holder = (IconClickHandler) target;
                holder.onIconClick();
                return;
            }

            // Every kind other than 0 to 2 is treated as the password toggle.
            default: {
                final PasswordToggleHandler holder = (PasswordToggleHandler) target;
                final TextView passwordEdtTxt = holder.textView;
                if (passwordEdtTxt != null) {
                    // The cursor end is read before the transformation is swapped so it can be put
                    // back afterwards.
                    final int selection = passwordEdtTxt.getSelectionEnd();
                    final TextView passwordEdtTxtVal = holder.textView;
                    // A masked field becomes plain. Any other state, including no transformation,
                    // becomes masked.
                    if (passwordEdtTxtVal != null && passwordEdtTxtVal.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        holder.textView.setTransformationMethod(null);
                    } else {
                        holder.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // A value of -1 means there is no selection, so none is restored.
                    if (selection >= 0) {
                        holder.textView.setSelection(selection);
                    }
                    holder.refreshIcon();
                }
                return;
            }
        }
    }
}
