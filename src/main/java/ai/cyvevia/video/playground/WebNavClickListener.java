/*
 * Click handler for a BasePlaygroundFragment's web view, where the action code given at
 * construction picks the behaviour. Action 0 steps back through history, and any other value
 * reloads the page. The binding is fetched again from the fragment on every click.
 */
package ai.cyvevia.video.playground;

import android.view.View;

import kotlin.reflect.KProperty;

public final class WebNavClickListener implements View.OnClickListener {
    public final int action;
    public final BasePlaygroundFragment fragment;

    public WebNavClickListener(BasePlaygroundFragment basePlaygroundFragment, int i) {
        this.action = i;
        this.fragment = basePlaygroundFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BasePlaygroundFragment basePlaygroundFragment = this.fragment;
        switch (i) {
            case 0:
                // Go back in the web view history if possible
                // With no back history the click does nothing.
                if (basePlaygroundFragment.getBinding().webView.canGoBack()) {
                    basePlaygroundFragment.getBinding().webView.goBack();
                    break;
                }
                break;
            default:
                // Any action other than 0, for example 1, reloads the current page.
                basePlaygroundFragment.getBinding().webView.reload();
                break;
        }
    }
}
