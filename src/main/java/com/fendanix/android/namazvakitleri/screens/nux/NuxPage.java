/*
 * Provides one pager page that shows an image, a title and a content text. Its subclasses pass
 * three resource ids to setResIds in their constructors. The ids are stored in the fragment
 * arguments, and onCreateView reads them back when the view is built.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendanix.android.namazvakitleri.R;

public class NuxPage extends Fragment {

    /**
     * This must run before the view is created, because onCreateView reads the bundle without a
     * null check. The fragment keeps its arguments, so a recreated page shows the same resources.
     */
    public void setResIds(int imageResId, int titleResId, int contentResId) {
        Bundle bundle = new Bundle(3);
        bundle.putInt(KEY_IMAGE, imageResId);
        bundle.putInt(KEY_TITLE, titleResId);
        bundle.putInt(KEY_CONTENT, contentResId);

        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup ignored, Bundle state) {

        // With a null root, the root layout_ attributes in nv_page_header's sibling layout
        // nv_nux_page are not applied.
        View view = inflater.inflate(R.layout.nv_nux_page, null);

        Bundle bundle = getArguments();
        ImageView imageView = view.findViewById(R.id.nux_page_image);
        // Each value is used as a resource id. A key that is missing yields 0.
        imageView.setImageResource(bundle.getInt(KEY_IMAGE));

        TextView titleText = view.findViewById(R.id.nux_page_title);
        titleText.setText(bundle.getInt(KEY_TITLE));

        TextView contentText = view.findViewById(R.id.nux_page_content);
        contentText.setText(bundle.getInt(KEY_CONTENT));

        return view;
    }

    private static final String KEY_IMAGE = "image_res_id";
    private static final String KEY_TITLE = "title_res_id";
    private static final String KEY_CONTENT = "content_res_id";
}
