/*
 * Shows one of two tappable promo images whose pictures and target app come from a remote ad
 * config, and opens that app when an image is tapped. onCreateView inflates the layout.
 * onViewCreated then reads the ad type from the arguments, loads both images with Glide, wires
 * their taps to launchAppFromFragment and shows only the image that matches the type. The launch
 * goes through WAdUtils with the hosting activity, and does nothing once the fragment is detached.
 */
package app.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ads.WAdUtils;
import app.base.BaseFragment;

import com.dallavan.musicvideomaker.bean.AdAppConfig;
import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Optional;

public class DoubleAdFragment extends BaseFragment {

    /**
     * Argument key and its two values; newInstance stores the chosen value under this key so that
     * onViewCreated can read it back.
     */
    public static final String AD_TYPE_KEY = "ad_type";
    public static final int AD_TYPE_INLINE = 0;
    public static final int AD_TYPE_BANNER = 1;

    /**
     * Stays inline when no arguments were set; Bundle.getInt also returns 0, meaning inline, when
     * the key is absent.
     */
    public int adType = AD_TYPE_INLINE;

    public static DoubleAdFragment newInstance(int adType){
        final Bundle bundle = new Bundle();
        bundle.putInt(AD_TYPE_KEY, adType);
        final DoubleAdFragment fragment = new DoubleAdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null){
            adType = getArguments().getInt(AD_TYPE_KEY);
        }
        ImageView iv_inline_banner = view.findViewById(R.id.dw_app_inline_banner);
        ImageView iv_banner = view.findViewById(R.id.dw_app_banner);

        AdAppConfig config = RemoteConfigUtils.getAdAppConfig();
        // Both the disk and memory caches are turned off, so each view creation fetches the remote
        // images again instead of reusing stale pictures.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

        // With no config, neither image gets a remote picture or a click listener, but the
        // visibility switch below still runs.
        if(config != null) {
            Glide.with(this).load(config.inline_banner).placeholder(R.drawable.dw_inline_banner_blank).apply(options).into(iv_inline_banner);
            Glide.with(this).load(config.banner).placeholder(R.drawable.dw_banner_blank).apply(options).into(iv_banner);

            iv_inline_banner.setOnClickListener(v->this.onInlineBannerClick(config, v));
            iv_banner.setOnClickListener(v -> this.onBannerClick(config, v));
        }

        // A type other than 0 or 1 matches no case, so both images keep the visibility set in the
        // layout.
        switch (adType){
            case AD_TYPE_INLINE:
                iv_inline_banner.setVisibility(View.VISIBLE);
                iv_banner.setVisibility(View.GONE);
                break;
            case AD_TYPE_BANNER:
                iv_banner.setVisibility(View.VISIBLE);
                iv_inline_banner.setVisibility(View.GONE);
                break;
        }
    }

    private void onInlineBannerClick(@NonNull AdAppConfig config, View v){
        launchAppFromFragment(config.app_id);
    }

    private void onBannerClick(@NonNull AdAppConfig config, View v){
        launchAppFromFragment(config.app_id);
    }

    /**
     * Static so that a caller holding a FragmentActivity can launch an app without this fragment.
     */
    public static void launchApp(String appId, FragmentActivity activity){
        WAdUtils.launchApp(activity, appId);
    }

    /**
     * getActivity is null while the fragment is detached; the Optional then skips the launch
     * instead of passing null on.
     */
    public final void launchAppFromFragment(String appId){
        Optional.ofNullable(this.getActivity()).ifPresent(fragmentActivity -> launchApp(appId, fragmentActivity));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_w_ad, container, false);
    }
}
