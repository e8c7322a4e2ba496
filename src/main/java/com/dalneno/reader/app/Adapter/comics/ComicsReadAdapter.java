package com.dalneno.reader.app.Adapter.comics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneno.appbase.util.ScreenUtil;
import com.dalneno.netinterface.Home.cartoon.models.ChapterDetail;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.ui.ImageLoader;

/***
 * Adapter showing the images of a comic chapter.
 */

public class ComicsReadAdapter extends BaseQuickAdapter<ChapterDetail.Image, BaseViewHolder> {

    public ImageClickListener listener = null;

    public interface ImageClickListener {
        void onImageClick();
    }

    public ComicsReadAdapter() {
        super(R.layout.comics_read_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterDetail.Image item) {
        SimpleDraweeView draweeView = helper.getView(R.id.comics_read_item_image);
        float ratio = 0f;
        // Uses the image's own width-to-height ratio only when both sizes are positive, so a zero
        // height never reaches the division.
        if(item.MobileImgWidth > 0 && item.MobileImgHeight > 0){
            ratio =((float)item.MobileImgWidth) / item.MobileImgHeight;
        }else{
            // Fallback is the screen's short side over its long side, e.g. 1080/1920 gives about 0.56, so an image without sizes still gets a
            // non-zero aspect ratio.
            ratio =((float) ScreenUtil.getShortSide(mContext)) / ScreenUtil.getLongSide(mContext);
        }
        //设置图片大小
        draweeView.setAspectRatio(ratio);
        //加载图片内容
        ImageLoader.load(item.MobileImgUrl,draweeView);
        //绑定点击事件
        draweeView.setOnClickListener(new ImageClickRelay(this));
    }
}
