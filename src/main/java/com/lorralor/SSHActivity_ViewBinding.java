/*
 * Binds the activity's WebView, progress bar and ad container fields to their views by id, and
 * clears them again on unbind.
 */
package com.lorralor;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SSHActivity_ViewBinding implements Unbinder {
    private SSHActivity target;

    /**
     * Looks the views up in the window's decor view, so the content view must already be set.
     */
    public SSHActivity_ViewBinding(SSHActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SSHActivity_ViewBinding(SSHActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
        target.ads_container = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'ads_container'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        SSHActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;
        target.loading = null;
        target.ads_container = null;
    }
}
