/*
 * Stand-in for the data binding runtime (androidx.databinding), which no registry here serves:
 * only the members that the app calls. A binding holds the root view of its layout.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
