/*
 * Second detail tab: renders the HTML in ImApplication.CurrentProduct's detail field in a WebView,
 * or leaves the WebView blank when no product is set.
 */
package com.galnelia.android.quickdeal.fragment.Product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;

/**
 * 商品详情页,用WebView显示当前商品的详情HTML
 */
public class FragmentProductDetailContentActivity extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_product_detail_content, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webviewProductContent);

        if (ImApplication.CurrentProduct != null)
        {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The detail is an HTML string rather than a URL, so it is loaded as data, with UTF-8
            // set both here and as the default text encoding above.
            webView.loadDataWithBaseURL("", ImApplication.CurrentProduct.getDetail(), "text/html", "utf-8", null);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        }
        return view;
    }


}
