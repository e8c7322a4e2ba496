/*
 * Acts as the footer view for paged lists: it inflates a loading layout and an end-of-list layout
 * and shows or hides them by load state. The constructor applies IDLE at once through
 * LoadingStateMapping.
 */
package com.dalneno.reader.app.view.PageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalneno.reader.app.R;

/**
 * 分页加载View
 */

public class PageLoadingView extends RelativeLayout{

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.page_loading_footer,this);
        loadingLayout = findViewById(R.id.layout_loading);
        endLayout = findViewById(R.id.layout_end);

        int state = LoadState.IDLE;
        // Runs only when IDLE differs from the initial 0 in state. The table turns the state into
        // case 1 (hide all), case 2 or 3 (show), or case 4 (show the end layout in place of the
        // loading one). Unmapped slots hold 0 and fall to default, which changes nothing.
        if (state != this.state) {
            this.state = state;
            switch (LoadingStateMapping.stateMapping[this.state - 1]) {
                case 1:
                    this.setVisibility(View.GONE);
                    break;
                case 2:
                    this.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    endLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private LinearLayout loadingLayout;
    private LinearLayout endLayout;

    private int state;
}
