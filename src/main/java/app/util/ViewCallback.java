package app.util;

import android.view.View;

/** Told when a view is attached to and detached from its owner. */
public interface ViewCallback {
    void bind(View view);

    void unbind();
}
