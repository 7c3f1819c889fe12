/*
 * Lets the user pick a dialing code from a fixed two-entry list and returns it to the caller.
 * initCountries builds the list and marks as checked the entry whose code equals the incoming
 * "country" extra. The list is shown through a CountryAdapter. Tapping a row moves the single
 * check mark through selectCountry. The right title button returns the checked code as the
 * "country" extra with RESULT_OK, while the left one closes without a result.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torvotix.container.R;
import com.torvotix.container.adapter.CountryAdapter;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.Country;

import java.util.ArrayList;

/**
 * @ClassName CountryActivity
 * @Description 国家区号选择页
 */
public class CountryActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_language)
    ListView lvLanguage;

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;

    private CountryAdapter adapter;
    private ArrayList<Country> countries;
    private String selectedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        initTitleBar();
        initCountries();
    }

    private void initTitleBar() {
        tvTitle.setText(getString(R.string.country));
        // The back arrow is hidden because the left text button, labelled as cancel, takes its
        // place.
        ivTitleBack.setVisibility(View.GONE);
        tvTitleLeft.setText(getString(R.string.cancel));
        tvTitleLeft.setTextColor(getColorCompat(R.color.cancel_select));
        tvTitleRight.setText(getString(R.string.done));
        tvTitleRight.setTextColor(getColorCompat(R.color.color_blue));
    }

    private void initCountries() {
        // A null or unrecognised extra matches neither code, so the list then starts with nothing
        // checked.
        selectedCode = getIntent().getStringExtra("country");
        countries = new ArrayList<>();
        String china = "+86";
        String usa = "+1";
        // equals is called on the literal, so a null selectedCode yields false instead of
        // throwing.
        countries.add(new Country(getString(R.string.china), china,
                china.equals(selectedCode)));
        countries.add(new Country(getString(R.string.usa), usa,
                usa.equals(selectedCode)));
        adapter = new CountryAdapter(context, countries, R.layout.item_country);
        lvLanguage.setAdapter(adapter);
    }

    /**
     * Keeps at most one entry checked: the one at index becomes true and every other becomes
     * false. An index outside the list leaves all entries unchecked. The adapter is told to redraw
     * afterwards.
     */
    private void selectCountry(int index) {
        if (countries != null && countries.size() > 0) {
            for (int i = 0; i < countries.size(); i++) {
                if (i == index) {
                    countries.get(i).isCheck = true;
                } else {
                    countries.get(i).isCheck = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.layout_title_left, R.id.layout_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel only falls through to finish, so the caller receives no result data.
            case R.id.layout_title_left:
                break;
            case R.id.layout_title_right:
                if (countries != null) {
                    for (int i = 0; i < countries.size(); i++) {
                        // Only the first checked entry is returned. If none is checked, finish
                        // still runs but setResult is never called.
                        if (countries.get(i).isCheck) {
                            Intent intent = new Intent();
                            intent.putExtra("country", countries.get(i).code);
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }
                }
                break;
            default:
                // Any other view returns here and skips finish.
                return;
        }
        finish();
    }

    @OnItemClick(R.id.lv_language)
    public void onItemClick(int position) {
        // A tap on the row that is already checked is ignored, so a row can be selected but never
        // unchecked.
        if (!countries.get(position).isCheck) {
            selectCountry(position);
        }
    }
}
