/*
 * Base FrameLayout for the ad slot views. Each constructor calls the subclass's inflateLayout,
 * which passes a layout id to initAttributes. initAttributes inflates that layout into this view,
 * reads the DalnenoAdView attributes, finds children by id, applies colors and sets the starting
 * visibility. loadAd is throttled by shouldLoad; it shows the loading status, builds the
 * ListAdConfig once and hands it to AdManager with BannerAdListener as the callback. showAd fills
 * the found views from an AdWrapper, binds them to the ad and reports the show, while reportClick
 * reports clicks, and both notify the AdEventListener. Most uses of a child view check it for
 * null, so a layout may omit some ids.
 */
package com.dalneno.ad.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.stat.report.AdAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneno.ad.R;
import com.dalneno.ad.listener.AdEventListener;
import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.nd.android.launcherbussinesssdk.ad.model.AdConfig;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;
import com.nd.android.launcherbussinesssdk.support.ScreenUtil;

public abstract class AdvancedAdViewGroup extends FrameLayout {

    /**
     * Default minimum gap between loads, in milliseconds, used when the attribute is absent or
     * zero.
     */
    private static long DEFAULT_LOAD_INTERVAL = 30000L;
    protected AdEventListener listener;

    /**
     * Overwritten during construction with the ad_pid_dalneno attribute, or 0 without it, so it is
     * negative only if setPid is given a negative value.
     */
    protected int pid = -1;
    /**
     * No attribute sets this. It stays -1 until setCvPageId, and createAdLoader throws while it is
     * negative.
     */
    protected int cvPageId = -1;

    // content views
    private SimpleDraweeView previewView;
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView descView;
    private Button actionButton;

    protected ViewGroup containerLayout;
    protected ViewGroup contentLayout;
    /**
     * Built on the first load that passes shouldLoad and reused afterwards, so later setPid calls
     * do not change the slot it was built with.
     */
    private ListAdConfig loader;
    /**
     * Null until showAd receives an ad; hasAdData and the container's visibility depend on it.
     */
    private AdWrapper adData;
    protected Drawable background;
    protected int backgroundColor;
    private int titleColor;
    private int descColor;

    private float aspectRatio;
    private Techniques animation;
    /**
     * Visibility given to the container while there is no ad; it comes from ad_empty_visibility
     * and is VISIBLE by default.
     */
    private int emptyVisibility;
    private int adPosition = 0;

    // load feedback views
    private ViewGroup loadStatusLayout;
    protected ImageView statusIcon;
    private TextView loadStatusText;

    // ad load callback
    private AdManager.SingleAdListener loadCallback = new BannerAdListener(this);
    /**
     * 0 means nothing has loaded yet; shouldLoad stores the time of each accepted load here.
     */
    private long lastLoadTime = 0L;
    private long loadInterval;

    public AdvancedAdViewGroup(Context context) {
        super(context);
        inflateLayout(null, 0);
    }

    public AdvancedAdViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(attrs, 0);
    }

    public AdvancedAdViewGroup(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(attrs, defStyleAttr);
    }

    /**
     * When shouldLoad refuses, nothing happens, not even the loading status. createAdLoader can
     * throw here if pid or cvPageId is negative.
     */
    public void loadAd() {
        if (shouldLoad()) {
            updateLoadStatus(LoadState.STATE_LOADING);
            createAdLoader();
            AdManager.getInstance().loadAd(loader);
        }
    }

    public AdvancedAdViewGroup setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public AdvancedAdViewGroup setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public int getCvPageId() {
        return cvPageId;
    }

    public AdvancedAdViewGroup setCvPageId(int cvPageId) {
        this.cvPageId = cvPageId;
        return this;
    }

    public int getAdPosition() {
        return adPosition;
    }

    protected abstract void inflateLayout(AttributeSet attrs, int defStyleAttr);

    protected void initAttributes(@LayoutRes int layoutId,
                                  AttributeSet attrs, int defStyleAttr) {
        Context context = getContext();
        // The inflated children attach directly to this view, so the findViewById calls below find
        // them.
        LayoutInflater.from(context).inflate(layoutId, AdvancedAdViewGroup.this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DalnenoAdView,
                defStyleAttr, 0);
        pid = typedArray.getInteger(R.styleable.DalnenoAdView_ad_pid_dalneno, 0);
        emptyVisibility = typedArray.getInt(R.styleable.DalnenoAdView_ad_empty_visibility, View.VISIBLE);
        aspectRatio = typedArray.getFloat(R.styleable.DalnenoAdView_ad_image_view_aspect_ratio, 1.91f);
        // Reading through an int keeps the 30000 ms default. A stored 0 later falls back to that
        // default in getLoadInterval.
        loadInterval = typedArray.getInteger(R.styleable.DalnenoAdView_ad_load_mini_interval, (int) DEFAULT_LOAD_INTERVAL);
        // The same ad_banner_background attribute feeds both the drawable used by applyBackground
        // and the color used by the card subclass. Both fall back to the ad_banner_background
        // color resource.
        background = typedArray.getDrawable(R.styleable.DalnenoAdView_ad_banner_background);
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.color.ad_banner_background);
        }
        backgroundColor = typedArray.getColor(R.styleable.DalnenoAdView_ad_banner_background,
                ContextCompat.getColor(context, R.color.ad_banner_background));
        titleColor = typedArray.getColor(R.styleable.DalnenoAdView_ad_banner_title_color,
                ContextCompat.getColor(context, R.color.ad_banner_title_color));
        descColor = typedArray.getColor(R.styleable.DalnenoAdView_ad_banner_desc_color,
                ContextCompat.getColor(context, R.color.ad_banner_desc_color));
        // Recycling must follow the last read, because the array cannot be used afterwards.
        typedArray.recycle();

        // Views must be found before colors and visibility are applied, because those steps use
        // them. Subclasses extend findViews and applyColors, and these calls reach their overrides
        // before the subclass constructor body runs.
        findViews();
        applyColors();
        updateAdVisibility();
    }

    public AdWrapper getAdData() {
        return adData;
    }

    protected void createAdLoader() {
        if (pid < 0) {
            // Both ids must be non-negative before a loader is built; 0 is accepted.
            throw new NullPointerException("dalneno ad sdk: need dalneno pid");
        } else if (cvPageId < 0) {
            throw new NullPointerException("dalneno ad sdk: need cv page id");
        }
        if (loader == null) {
            AdConfig config = AdStrategyManager.getInstance().getAdSourceById(getPid());
            int pos = 0;
            if (config != null) {
                pos = config.getPos();
            }
            // A missing config, or a position of 0 or less, gives slot 0.
            int slotId = pos > 0 ? pos : 0;
            Context context = getContext();
            ListAdConfig.Builder builder = new ListAdConfig.Builder(context)
                    .setSlotId(slotId);
            // Example: a width of 1080 over density 3 is 360, and minus 50 gives 310. A result of
            // 270 is 280 or less, so 282 is used instead.
            float dp = ScreenUtil.getScreenWidth(context) / ScreenUtil.getDensity() - 50;
            int value = dp > 280 ? (int) dp : 282;
            loader = builder.setCount(value)
                    .setListener(loadCallback)
                    .disable()
                    .build();
        }
    }

    protected void findViews() {
        titleView = (TextView) findViewById(R.id.ad_tv_title);
        descView = (TextView) findViewById(R.id.ad_tv_desc);
        iconView = (SimpleDraweeView) findViewById(R.id.ad_iv_icon);
        previewView = (SimpleDraweeView) findViewById(R.id.ad_iv_preview);
        actionButton = (Button) findViewById(R.id.ad_btn_action);
        containerLayout = (ViewGroup) findViewById(R.id.ad_container_layout);
        contentLayout = (ViewGroup) findViewById(R.id.ad_content_layout);
        loadStatusLayout = (ViewGroup) findViewById(R.id.ad_load_status_layout);
        statusIcon = (ImageView) findViewById(R.id.ad_load_status_icon);
        loadStatusText = (TextView) findViewById(R.id.ad_load_status_text);
        // The preview image keeps the aspect ratio from the attributes, 1.91 by default.
        if (previewView != null) {
            previewView.setAspectRatio(aspectRatio);
        }
    }

    protected void applyColors() {
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
        if (descView != null) {
            descView.setTextColor(descColor);
        }
    }

    protected final void applyBackground(ViewGroup contentView) {
        if (background != null && contentView != null) {
            // setBackground exists from API 16 on; older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.setBackground(background);
            } else {
                contentView.setBackgroundDrawable(background);
            }
        }
    }

    public void setAnimation(Techniques animation) {
        this.animation = animation;
    }

    protected void updateAdVisibility() {
        if (containerLayout != null) {
            int visibility = hasAdData() ? View.VISIBLE : emptyVisibility;
            // Visibility is changed only when it differs. With the default empty visibility of
            // VISIBLE the container is already shown and no animation plays; with GONE, the first
            // ad makes it visible and animates it for 1200 ms.
            if (visibility != containerLayout.getVisibility()) {
                containerLayout.setVisibility(visibility);
                if (visibility == View.VISIBLE && animation != null) {
                    YoYo.with(animation)
                            .duration(1200)
                            .playOn(containerLayout);
                }
            }
        }
    }

    protected boolean hasAdData() {
        return getAdData() != null;
    }

    protected final void showAd(final AdWrapper adWrapper) {
        // If the view's activity is finishing, the result is ignored and adData and the status
        // layout stay unchanged.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        // The status icon is hidden even when adWrapper is null.
        if (statusIcon != null) {
            statusIcon.setVisibility(View.GONE);
        }
        if (adWrapper != null) {
            AdAnalytics.reportAdShowDetail(getContext(), getCvPageId(), getAdPosition(),
                    resourceIdOf(adWrapper.getSource()),
                    sourceIdOf(adWrapper.getSource()));

            // adData must be set before updateAdVisibility, which checks it to make the container
            // visible.
            adData = adWrapper;
            updateLoadStatus(LoadState.STATE_LOADED);
            updateAdVisibility();
            // text view
            if (titleView != null) {
                titleView.setText(adWrapper.getTitle());
            }
            if (descView != null) {
                descView.setText(adWrapper.getBody());
            }
            // button
            if (actionButton != null) {
                // An empty or null action text falls back to the ad_btn_default_action string.
                if (TextUtils.isEmpty(adWrapper.getActionText())) {
                    actionButton.setText(R.string.ad_btn_default_action);
                } else {
                    actionButton.setText(adWrapper.getActionText());
                }
                actionButton.setVisibility(View.VISIBLE);
            }
            // icon url
            if (iconView != null && !TextUtils.isEmpty(adWrapper.getIconUrl())) {
                iconView.setImageURI(adWrapper.getIconUrl());
            }
            // preview image url
            if (previewView != null && !TextUtils.isEmpty(adWrapper.getImageUrl())) {
                previewView.setImageURI(adWrapper.getImageUrl());
            }
            // bind view to ad
            adWrapper.bindView(containerLayout, contentLayout);
            // The listener hears of the show only after the views are filled and bound to the ad.
            if (listener != null) {
                listener.onShowAd();
            }
        }
    }

    /**
     * Reports the click with the source's ids, or 0 for a null source, and then tells the
     * listener.
     */
    protected final void reportClick(AdSource source) {
        AdAnalytics.reportAdClickDetail(getContext(), getCvPageId(), getAdPosition(),
                resourceIdOf(source), sourceIdOf(source));
        if (listener != null) {
            listener.onClickAd();
        }
    }

    protected static int resourceIdOf(AdSource source) {
        return source == null ? 0 : source.resourceId;
    }

    protected static int sourceIdOf(AdSource source) {
        return source == null ? 0 : source.sourceId;
    }

    /**
     * Values accepted by updateLoadStatus; any other value changes nothing.
     */
    protected static final class LoadState{
        public static final int STATE_LOADING = 1;
        public static final int STATE_LOADED = 2;
        public static final int STATE_HIDDEN = 3;
    }

    /**
     * STATE_LOADING and STATE_HIDDEN both keep the status layout visible, the first with the
     * loading icon and text and the second with the failure ones. STATE_LOADED hides it.
     */
    protected final void updateLoadStatus(int state) {
        if (loadStatusLayout != null) {
            switch (state) {
                case LoadState.STATE_LOADING:
                case LoadState.STATE_HIDDEN:
                    loadStatusLayout.setVisibility(View.VISIBLE);
                    if (state == LoadState.STATE_LOADING) {
                        if (statusIcon != null) {
                            statusIcon.setImageResource(R.drawable.ad_status_icon);
                        }
                        if (loadStatusText != null) {
                            loadStatusText.setText(R.string.loading_ad);
                        }
                    } else {
                        if (statusIcon != null) {
                            statusIcon.setImageResource(R.drawable.ad_load_failed);
                        }
                        if (loadStatusText != null) {
                            loadStatusText.setText(R.string.load_ad_failed);
                        }
                    }
                    break;
                case  LoadState.STATE_LOADED:
                    loadStatusLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The value is 0 only when the attribute is set to 0, and then the 30-second default applies.
     */
    public float getLoadInterval() {
        if (loadInterval != 0) {
            return loadInterval;
        } else {
            return DEFAULT_LOAD_INTERVAL;
        }
    }

    /**
     * Example with the default interval: the first call always loads, and a call 20 s later is
     * refused. A call 31 s after the last accepted load proceeds. If the clock moves back so that
     * now is not later than lastLoadTime, the call is refused.
     */
    protected final boolean shouldLoad() {
        final String TAG = "AdvancedAdViewGroup";
        if (lastLoadTime == 0L) {
            lastLoadTime = System.currentTimeMillis();
            return true;
        } else {
            final long now = System.currentTimeMillis();
            if (now > lastLoadTime && (now - lastLoadTime) > getLoadInterval()) {
                Log.d(TAG, "Time interval of loading ad:" + (now - lastLoadTime) / 1000);
                lastLoadTime = now;
                return true;
            } else {
                return false;
            }
        }
    }
}
