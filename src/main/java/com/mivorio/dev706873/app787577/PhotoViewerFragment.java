/*
 * One pager page showing a photo with a caption panel. newInstance puts the path, title, caption
 * and caption visibility in the arguments, which survive recreation, while the image cache is
 * handed over as a plain field, which does not. onCreateView binds the texts and either shows the
 * cached image at once or starts a load task tied to the view by its tag. setCaptionsVisible
 * updates the stored flag and, once the view exists, the panel itself.
 */
package com.mivorio.dev706873.app787577;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, and a panel with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    /**
     * Set by newInstance, or in onCreateView from the shared instance.
     */
    private ImageCache imageCache;
    /**
     * Null until onCreateView runs, which is how setCaptionsVisible knows the view does not exist
     * yet.
     */
    private View captionPanel;

    static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsShown, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // INVISIBLE rather than GONE keeps the panel's space in the layout, so the page does not
        // reflow when captions toggle.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.INVISIBLE);

        // A fragment restored by the pager was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        // The tag names the path this view is waiting for. ImageLoadTask sets the image only while
        // the tag still equals that path.
        photo.setTag(path);
        // On a miss this starts the task and returns null, and the task fills the view later.
        BitmapDrawable drawable = imageCache.get(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A null tag tells any pending task for this view that its image is already shown.
            photo.setTag(null);
        }
        // A long press opens the activity's context menu.
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Before the view exists the state is only kept, in the arguments, for onCreateView.
     */
    void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
        if (captionPanel == null) {
            return;
        }
        // A hidden panel is already INVISIBLE while it fades out.
        captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            // The fade is posted, so it starts on a later main-loop pass after the visibility
            // change. The tests see no animation until the looper idles.
            captionPanel.post(new AnimationStarter(captionPanel, AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
        }
    }
}
