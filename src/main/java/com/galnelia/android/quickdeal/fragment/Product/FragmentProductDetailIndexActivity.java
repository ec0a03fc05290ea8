/*
 * Fills the product page from ImApplication.CurrentProduct when the view is created: picture,
 * name, price, unit, note and specification. The product must be set before this fragment's view
 * is made. Values are read only once, so a later change to CurrentProduct shows only when the view
 * is created again.
 */
package com.galnelia.android.quickdeal.fragment.Product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.model.mProduct;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;

/**
 * 商品页,显示当前商品的图片、名称、价格、简介和规格
 */
public class FragmentProductDetailIndexActivity extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_product_detail_index, container, false);

        // With no product set, the inflated layout is returned as it is, with nothing filled in.
        if (ImApplication.CurrentProduct != null)
        {
            mProduct obj = ImApplication.CurrentProduct;
            ImageView imgPic = (ImageView) view.findViewById(R.id.imageViewProductDetail);
            // FIT_XY stretches the picture to the view's bounds, ignoring its aspect ratio.
            imgPic.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads the image from the product's Pics value through NormalLoadPictrue, with both
            // flags passed as false.
            new NormalLoadPictrue().getPicture(obj.getPics(), imgPic, false, false);
            ((TextView) view.findViewById(R.id.txtProductDetailName)).setText(obj.getName());
            ((TextView) view.findViewById(R.id.txtProductDetailPrice)).setText(String.valueOf(obj.getPrice()));
            ((TextView) view.findViewById(R.id.txtProductDetailUnit)).setText("元/"+ obj.getUnit());
            ((TextView) view.findViewById(R.id.txtProductDetailNote)).setText(obj.getNote());
            ((TextView) view.findViewById(R.id.txtProductDetailGuige)).setText(obj.getGuige());
        }
        // Price and unit go in separate views; a unit of 件 shows as 元/件 beside the price.
        return view;
    }


}
