/*
 * Base activity that places each screen's layout inside a shared frame with a title bar, which
 * setTitleWithBackText turns on. It also sets dark status-bar icons.
 */
package com.ralrarel.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarel.R;

/**
 * Base of the older screens: shows getLayoutId() below an optional title bar, then calls initView.
 */
public abstract class BaseOldActivity extends AppCompatActivity {

    /** Dark status-bar icons; a subclass sets it before super.onCreate. */
    protected boolean blackTopbarFont = true;

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // icons.
        if (blackTopbarFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // OR keeps the flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The frame layout must come first, because the screen's own layout is inflated into its
        // base_old_content container and attached at once.
        setContentView(R.layout.base_old_activity);
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_old_content), true);
        // initView runs after both layouts exist, so it can find the screen's views.
        initView(savedInstanceState);
    }

    /** Shows the title bar with the title and a back button (which closes the screen), both in colour colorRes. */
    public void setTitleWithBackText(String title, int colorRes) {
        // colorRes is a colour resource id, resolved here to a colour value.
        int color = ContextCompat.getColor(this, colorRes);
        TextView tvTitle = findViewById(R.id.base_old_tv_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
        ImageView ivBack = findViewById(R.id.base_old_iv_back);
        // The same colour tints the back icon so it matches the title.
        ivBack.setColorFilter(color);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.base_old_title_bar).setVisibility(View.VISIBLE);
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        // The placeholder also shows when loading fails.
        Glide.with(this).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)).into(imageView);
    }
}
