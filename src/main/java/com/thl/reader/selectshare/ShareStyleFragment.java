/*
 * Renders one share-card page from the arguments unpacked by BaseShareFragment, using one layout
 * for every page index and adjusting it per index. onCreateView picks the top image from
 * topImageResIds and resizes or moves it for pages 2 to 5. On pages 2 and 3 it overlays a circle
 * image, and page 3 also routes the text through vertical text views. loadTopImage later swaps in
 * a picture decoded from a file and uses views created in onCreateView, so it must not run before
 * onCreateView.
 */
package com.thl.reader.selectshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;
import com.thl.reader.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShareStyleFragment extends BaseShareFragment {

    private RelativeLayout contentLayout;
    private CircleImageView circleImage;
    private ImageView topImage;

    /**
     * Returns null until onCreateView has run.
     */
    public final View getContentLayout() {
        return contentLayout;
    }

    public final void loadTopImage(String imagePath) {
        // decodeFile returns null when the file cannot be decoded, and setting a null bitmap
        // clears the image.
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        // On pages 2 and 3 the picture goes to the overlaid circle image, because topImage is
        // invisible on those pages.
        if (pageIndex == 2 || pageIndex == 3) {
            circleImage.setImageBitmap(b);
        } else {
            topImage.setImageBitmap(b);
        }
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_style_01, container, false);

        // 获取布局对象
        contentLayout = view.findViewById(R.id.rl_share_content_layout);

        // 获取顶部的图片
        topImage = view.findViewById(R.id.iv_top_view);
        if (topImage != null) {
            // A page index outside 0 to 5 leaves resId at 0, and setImageResource(0) shows no
            // image.
            int resId = 0;
            if (pageIndex >= 0 && pageIndex < topImageResIds.length) {
                resId = topImageResIds[pageIndex];
            }
            topImage.setImageResource(resId);

            // Pages 2 and 3 shrink the top image to a centred 120dp square and make it INVISIBLE,
            // so it still takes up its space in the layout while a circle image drawn over it
            // shows the picture.
            if (pageIndex == 2 || pageIndex == 3) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                params.width = DensityUtil.dip2px(getContext(), 120);
                params.height = DensityUtil.dip2px(getContext(), 120);
                int margin = DensityUtil.dip2px(getContext(), 32);
                int margin_bottom = DensityUtil.dip2px(getContext(), 26);
                params.setMargins(0, margin, 0, margin_bottom);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                topImage.setLayoutParams(params);
                topImage.setVisibility(View.INVISIBLE);

                circleImage = new CircleImageView(getContext());
                circleImage.setImageResource(resId);
                // The source params are typed as plain ViewGroup.LayoutParams, so only the width
                // and height are copied; margins and rules are set again, with no bottom margin.
                RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(topImage.getLayoutParams());
                circleParams.setMargins(0, margin, 0, 0);
                circleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                circleImage.setLayoutParams(circleParams);
                // Added as the last child, so it is drawn above the invisible topImage at the same
                // top margin and horizontal centre.
                contentLayout.addView(circleImage);
            } else if (pageIndex == 4) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                params.width = DensityUtil.dip2px(getContext(), 98);
                params.height = DensityUtil.dip2px(getContext(), 98);
                int margin_top = DensityUtil.dip2px(getContext(), 28);
                int margin_bottom = DensityUtil.dip2px(getContext(), 35);
                int margin_right = DensityUtil.dip2px(getContext(), 30);
                params.setMargins(0, margin_top, margin_right, margin_bottom);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                topImage.setLayoutParams(params);
            } else if (pageIndex == 5) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                params.width = DensityUtil.dip2px(getContext(), 39);
                params.height = DensityUtil.dip2px(getContext(), 31);
                int margin_left = DensityUtil.dip2px(getContext(), 25);
                int margin_top = DensityUtil.dip2px(getContext(), 40);
                int margin_bottom = DensityUtil.dip2px(getContext(), 32);
                params.setMargins(margin_left, margin_top, 0, margin_bottom);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                topImage.setLayoutParams(params);
            }
        }
        // 获取分享文本框
        TextView shareTextView = view.findViewById(R.id.tv_share_text);
        // When the layout has no tv_share_text, this whole block is skipped, including the
        // vertical-text setup for page 3.
        if (shareTextView != null) {
            if (pageIndex == 3) {
                TextViewVertical verticalShareText = view.findViewById(R.id.tvv_share_text);
                if (verticalShareText != null) {
                    verticalShareText.setVerticalText(shareText);
                    verticalShareText.setVerticalTextColor(getResources().getColor(R.color.color_282828));
                }
                TextViewVertical bookNameView = view.findViewById(R.id.tvv_book_name_author);
                if (bookNameView != null) {
                    bookNameView.setVerticalText("︽" + bookName + "︾ \n" + author);
                    bookNameView.setVerticalTextSize(DensityUtil.dip2px(getContext(), 12));
                    bookNameView.setVerticalTextColor(getResources().getColor(R.color.color_999999));
                }
                // The horizontal view gets a fixed passage instead of shareText and is made
                // INVISIBLE, so it keeps its layout space while the vertical views show the real
                // text.
                shareTextView.setText("在这个世界上，还有哪种爱情比得上我这种完全包容的爱？我的爱不要求任何回报，不抱任何期待，只是心甘情愿地默默守候着你，这和你们上流社会的女人那种贪求无餍的爱情是完全不同的。只有像我这种从小孤独的女人才能够把满怀的热情集中在一个人身上，而不像其他人，早就在社交活动中滥用了自己的情感");
                shareTextView.setVisibility(View.INVISIBLE);

                // The horizontal book-name and author container is hidden the same way; page 3
                // shows them through the vertical bookNameView above.
                RelativeLayout rl = view.findViewById(R.id.book_name_author_layout);
                if (rl != null) {
                    rl.setVisibility(View.INVISIBLE);
                }
            } else {
                shareTextView.setText(shareText);
            }

        }

        // 获取书名
        TextView bookNameView = view.findViewById(R.id.tv_book_name);
        if (bookNameView != null) {
            // A null bookName becomes the text "null" inside the brackets, as it does in the page
            // 3 vertical title.
            bookNameView.setText("《" + bookName + "》");
        }

        // 获取作者
        TextView authorView = view.findViewById(R.id.tv_author);
        if (authorView != null) {
            authorView.setText(author);
        }

        return view;
    }
}
