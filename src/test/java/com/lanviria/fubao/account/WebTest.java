/*
 * A Robolectric test opens the first-launch splash and clicks the first clickable span in its
 * dialog's agreement text. It follows the resulting intent into WebActivity, checks its title and
 * the url its WebView loaded, and confirms that the back button finishes the screen.
 */
package com.lanviria.fubao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.other.activity.FlashActivity;
import com.lanviria.fubao.ui.other.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J8: the first launch's agreement link opens WebActivity, which loads its url. */
public class WebTest extends AppTestBase {

    @Test
    public void agreementLinkOpensTheWebPage() {
        Activity splash = start(FlashActivity.class);
        // The link is a ClickableSpan inside this TextView's text, so its onClick is called
        // directly with that view.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.xieyi_tv);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);

        Activity web = startNext(splash);
        assertTrue(web instanceof WebActivity);
        assertEquals("云帆乐园用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://oss.app.example/privacypolicy/useragreement.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }
}
