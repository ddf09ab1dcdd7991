/*
 * Maps a WebView's text size onto a level from 1 (SMALLEST) to 5 (LARGEST) and steps it down or up
 * one level per call. The constructor reads the current size into fontSize, and FortDown and
 * FontUp each change that level, clamp it to 1–5 and then apply the matching WebSettings.TextSize.
 * When a step would pass either end, a short toast is shown and the size at that end is applied
 * again.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dranoto.cim.cimandroid.CimApplication;
import com.dranoto.cim.cimandroid.R;

public class ChangeFortUtil
{
    /**
     * Taken once from the WebView in the constructor; every later size change goes through this
     * object.
     */
    private final WebSettings settings;
    private WebView webView;
    private Context mContext;
    /**
     * Current level, 1–5. If the WebView's size matches none of the five checked values, it stays
     * at 1.
     */
    int fontSize = 1;
    
    public ChangeFortUtil(WebView webView, Context mContext)
    {
        super();
        this.mContext = mContext;
        this.webView = webView;
        settings = this.webView.getSettings();
        // Zoom support is switched on here as a side effect of creating the helper.
        settings.setSupportZoom(true);
        if (settings.getTextSize() == WebSettings.TextSize.SMALLEST)
        {
            fontSize = 1;
        }
        else if (settings.getTextSize() == WebSettings.TextSize.SMALLER)
        {
            fontSize = 2;
        }
        else if (settings.getTextSize() == WebSettings.TextSize.NORMAL)
        {
            fontSize = 3;
        }
        else if (settings.getTextSize() == WebSettings.TextSize.LARGER)
        {
            fontSize = 4;
        }
        else if (settings.getTextSize() == WebSettings.TextSize.LARGEST)
        {
            fontSize = 5;
        }
    }
    
    public void FortDown()
    {
        // Lower the level first and clamp afterwards. For example, at level 1 it becomes 0, the
        // toast shows and the level goes back to 1, so SMALLEST is set again.
        --fontSize;
        if (fontSize < 1)
        {
            Toast.makeText(CimApplication.getContext(),
                mContext.getResources().getString(R.string.zoom_to_min),
                Toast.LENGTH_SHORT).show();
            fontSize = 1;
        }
        switch (fontSize)
        {
            case 1:
                settings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 2:
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 4:
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 5:
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                break;
        }
        
    }
    
    public void FontUp()
    {
        // Mirror of FortDown. For example, at 5 it becomes 6, the zoom_to_max toast shows and the
        // level clamps to 5, so LARGEST is reapplied.
        ++fontSize;
        if (fontSize > 5)
        {
            Toast.makeText(CimApplication.getContext(),
                mContext.getResources().getString(R.string.zoom_to_max),
                Toast.LENGTH_SHORT).show();
            fontSize = 5;
        }
        switch (fontSize)
        {
            case 1:
                settings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 2:
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 4:
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 5:
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                break;
        }
    }
}
