/*
 * Opens CreditActivity with a URL and two colours. It checks that the page loads that URL, that
 * the title bar takes the navigation colour as its background and the title colour as its text,
 * and that a title reported by the page replaces the title text.
 */
package com.cyrinex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {
    @Test
    public void showsTheUrlUnderTheGivenColours() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class)
                .putExtra("url", "https://www.app.example/credit").putExtra("navColor", "#E43B2F").putExtra("titleColor", "#ffffff");
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, intent).setup().get();
        // The webView field wraps the real WebView, which getView returns.
        WebView page = (WebView) credit.webView.getView();
        assertEquals("https://www.app.example/credit", page.getUrl());
        assertEquals(Color.parseColor("#E43B2F"), ((ColorDrawable) credit.titleView.getBackground()).getColor());
        // "#ffffff" parses to the same int as Color.WHITE.
        assertEquals(Color.WHITE, credit.titleView.getCurrentTextColor());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "积分商城");
        assertEquals("积分商城", credit.titleView.getText().toString());
    }
}
