/*
 * Fills a monthly air-quality statistics report screen from one AqmsKaoHeData object. onCreateView
 * inflates the layout once, looks up every TextView into fields, and returns the same cached root
 * on later calls. bindView then writes text into those fields. The report has four columns of
 * figures: the month from getDate, a second month from getDateOne, and the matching last-year
 * months from getLastYearDate and getLastYearDateOne, each with a percentage, a PM2.5 value and
 * six level counts. bindView must only run after onCreateView, because every TextView field stays
 * null until initView has run.
 */
package coms.aqi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.utils.NumberUtil;

import coms.aqi.R;
import coms.aqi.bean.AqmsKaoHeData;

/**
 * 环境空气质量统计月报
 */
public class AqiReportFragment extends BaseFragment{


	/**
	 * Root view inflated on the first onCreateView call and reused afterwards, so the TextView
	 * fields below keep pointing into the same hierarchy whenever the view is recreated.
	 */
	private View mView;
	private ViewGroup container;
	private LayoutInflater inflater;

	/**
	 * Header and summary cells. Fields without a suffix are filled from the getDate and
	 * getLastYearDate side of the data, and fields ending in _one from the matching *One getters.
	 */
	private TextView tv_title;
	private TextView tv_year;
	private TextView tv_month;
	private TextView tv_days_percent_month;
	private TextView tv_days_pm25_month;
	private TextView tv_last_year;
	private TextView tv_last_year_month;
	private TextView tv_days_percent_last_year_month;
	private TextView tv_last_year_pm25;
	private TextView tv_month_one;
	private TextView tv_days_percent_month_one;
	private TextView tv_days_pm25_month_one;
	private TextView tv_last_year_month_one;
	private TextView tv_days_percent_last_year_month_one;
	private TextView tv_last_year_pm25_one;

    /**
     * Six level counts for the getDate month, in order from getFirstLevel to getSixLevel. The
     * tv_month_one_N row below takes the *LevelOne getters in the same order.
     */
    private TextView tv_month_1;
    private TextView tv_month_2;
    private TextView tv_month_3;
    private TextView tv_month_4;
    private TextView tv_month_5;
    private TextView tv_month_6;

    private TextView tv_month_one_1;
    private TextView tv_month_one_2;
    private TextView tv_month_one_3;
    private TextView tv_month_one_4;
    private TextView tv_month_one_5;
    private TextView tv_month_one_6;

    /**
     * Same six-cell layout for the two last-year months, filled from the getLastYear*Level and
     * getLastYear*LevelOne getters.
     */
    private TextView tv_last_year_month_1;
    private TextView tv_last_year_month_2;
    private TextView tv_last_year_month_3;
    private TextView tv_last_year_month_4;
    private TextView tv_last_year_month_5;
    private TextView tv_last_year_month_6;

    private TextView tv_last_year_month_one_1;
    private TextView tv_last_year_month_one_2;
    private TextView tv_last_year_month_one_3;
    private TextView tv_last_year_month_one_4;
    private TextView tv_last_year_month_one_5;
    private TextView tv_last_year_month_one_6;



    /**
     * Nothing is prepared here; every value on this screen arrives through bindView.
     */
    @Override
	public void preData() {


	}

	/**
	 * Stores inflater and container and builds the view only while mView is null. A later call
	 * therefore keeps whatever text bindView last wrote.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		this.container = container;
		if (mView == null) {
			initView(inflater,container);
		}
		// A View can have only one parent, and returning one that is still attached makes the
		// fragment host throw IllegalStateException. Only mView is removed from that old parent.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Inflates with attachToRoot set to false, so the fragment host rather than the inflater
	 * attaches the root to container. Each id looked up here must exist in fragment_aqi_report;
	 * otherwise findViewById returns null and bindView throws on that field.
	 */
	private void initView(LayoutInflater inflater,ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_aqi_report,container, false);

		tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_year = (TextView)mView.findViewById(R.id.tv_year);
		tv_month = (TextView)mView.findViewById(R.id.tv_month);
		tv_month_one = (TextView)mView.findViewById(R.id.tv_month_one);

		tv_days_percent_month = (TextView)mView.findViewById(R.id.tv_days_percent_month);
		tv_days_percent_month_one = (TextView)mView.findViewById(R.id.tv_days_percent_month_one);

		tv_days_pm25_month = (TextView)mView.findViewById(R.id.tv_days_pm25_month);
		tv_days_pm25_month_one = (TextView)mView.findViewById(R.id.tv_days_pm25_month_one);

		tv_last_year = (TextView)mView.findViewById(R.id.tv_last_year);

		tv_last_year_month = (TextView)mView.findViewById(R.id.tv_last_year_month);
		tv_last_year_month_one = (TextView)mView.findViewById(R.id.tv_last_year_month_one);

		tv_days_percent_last_year_month = (TextView)mView.findViewById(R.id.tv_days_percent_last_year_month);
		tv_days_percent_last_year_month_one = (TextView)mView.findViewById(R.id.tv_days_percent_last_year_month_one);

		tv_last_year_pm25 = (TextView)mView.findViewById(R.id.tv_last_year_pm25);
		tv_last_year_pm25_one = (TextView)mView.findViewById(R.id.tv_last_year_pm25_one);


        // Level-count cells for the two current months: the first six follow getDate, the next six
        // follow getDateOne.
        tv_month_1 = (TextView)mView.findViewById(R.id.tv_month_1);
        tv_month_2 = (TextView)mView.findViewById(R.id.tv_month_2);
        tv_month_3 = (TextView)mView.findViewById(R.id.tv_month_3);
        tv_month_4 = (TextView)mView.findViewById(R.id.tv_month_4);
        tv_month_5 = (TextView)mView.findViewById(R.id.tv_month_5);
        tv_month_6 = (TextView)mView.findViewById(R.id.tv_month_6);
        tv_month_one_1 = (TextView)mView.findViewById(R.id.tv_month_one_1);
        tv_month_one_2 = (TextView)mView.findViewById(R.id.tv_month_one_2);
        tv_month_one_3 = (TextView)mView.findViewById(R.id.tv_month_one_3);
        tv_month_one_4 = (TextView)mView.findViewById(R.id.tv_month_one_4);
        tv_month_one_5 = (TextView)mView.findViewById(R.id.tv_month_one_5);
        tv_month_one_6 = (TextView)mView.findViewById(R.id.tv_month_one_6);
        //去年同期
        tv_last_year_month_1 = (TextView)mView.findViewById(R.id.tv_last_year_month_1);
        tv_last_year_month_2 = (TextView)mView.findViewById(R.id.tv_last_year_month_2);
        tv_last_year_month_3 = (TextView)mView.findViewById(R.id.tv_last_year_month_3);
        tv_last_year_month_4 = (TextView)mView.findViewById(R.id.tv_last_year_month_4);
        tv_last_year_month_5 = (TextView)mView.findViewById(R.id.tv_last_year_month_5);
        tv_last_year_month_6 = (TextView)mView.findViewById(R.id.tv_last_year_month_6);
        tv_last_year_month_one_1 = (TextView)mView.findViewById(R.id.tv_last_year_month_one_1);
        tv_last_year_month_one_2= (TextView)mView.findViewById(R.id.tv_last_year_month_one_2);
        tv_last_year_month_one_3 = (TextView)mView.findViewById(R.id.tv_last_year_month_one_3);
        tv_last_year_month_one_4= (TextView)mView.findViewById(R.id.tv_last_year_month_one_4);
        tv_last_year_month_one_5 = (TextView)mView.findViewById(R.id.tv_last_year_month_one_5);
        tv_last_year_month_one_6 = (TextView)mView.findViewById(R.id.tv_last_year_month_one_6);

	}


	/**
	 * Writes every cell in one pass with no null checks. aqmsKaoHeData and its four date strings
	 * must be non-null, and each date string must be at least five characters long. Otherwise
	 * substring throws partway through, and the cells after that point keep their old text.
	 */
	public void bindView(AqmsKaoHeData aqmsKaoHeData) {

        tv_title.setText("环境空气质量统计月报（"+aqmsKaoHeData.getDate()+"）");
		// For a date shaped like yyyy-MM, substring(0,4) gives the yyyy part for the year label.
		// substring(5, length) skips the separator at index 4 and gives the month digits, such as
		// "07", which go to NumberUtil.parseInteger before 月 is appended.
		tv_year.setText(aqmsKaoHeData.getDate().substring(0,4));
		tv_month.setText(NumberUtil.parseInteger(aqmsKaoHeData.getDate().substring(5,aqmsKaoHeData.getDate().length()))+"月");
		// Only the month of getDateOne is shown. No separate year label exists for it, so tv_year
		// stands for both current columns.
		tv_month_one.setText(NumberUtil.parseInteger(aqmsKaoHeData.getDateOne().substring(5,aqmsKaoHeData.getDateOne().length()))+"月");
		// Percentages are turned into text by appending "" and then passed to NumberUtil.format
		// with 1 as its second argument. The PM2.5 values below are shown as their plain text form
		// with no formatting.
		tv_days_percent_month.setText(NumberUtil.format(aqmsKaoHeData.getPer()+"", 1));
		tv_days_percent_month_one.setText(NumberUtil.format(aqmsKaoHeData.getPercentOne()+"", 1));
		tv_days_pm25_month.setText(aqmsKaoHeData.getPm25()+"");
		tv_days_pm25_month_one.setText(aqmsKaoHeData.getPm25One()+"");
        //去年同期
        tv_last_year.setText(aqmsKaoHeData.getLastYearDate().substring(0,4));
        tv_last_year_month.setText(NumberUtil.parseInteger(aqmsKaoHeData.getLastYearDate().substring(5,aqmsKaoHeData.getLastYearDate().length()))+"月");
        tv_last_year_month_one.setText(NumberUtil.parseInteger(aqmsKaoHeData.getLastYearDateOne().substring(5,aqmsKaoHeData.getLastYearDateOne().length()))+"月");
        tv_days_percent_last_year_month.setText(NumberUtil.format(aqmsKaoHeData.getLastYearPercent()+"", 1));
        tv_days_percent_last_year_month_one.setText(NumberUtil.format(aqmsKaoHeData.getLastYearPercentOne()+"", 1));
        tv_last_year_pm25.setText(aqmsKaoHeData.getLastYearPm25()+"");
        tv_last_year_pm25_one.setText(aqmsKaoHeData.getLastYearPm25One()+"");

        //同期等级
        tv_month_1.setText(aqmsKaoHeData.getFirstLevel()+"");
        tv_month_2.setText(aqmsKaoHeData.getSecondLevel()+"");
        tv_month_3.setText(aqmsKaoHeData.getThirdLevel()+"");
        tv_month_4.setText(aqmsKaoHeData.getForLevel()+"");
        tv_month_5.setText(aqmsKaoHeData.getFiveLevel()+"");
        tv_month_6.setText(aqmsKaoHeData.getSixLevel()+"");
        tv_month_one_1.setText(aqmsKaoHeData.getFirstLevelOne()+"");
        tv_month_one_2.setText(aqmsKaoHeData.getSecondLevelOne()+"");
        tv_month_one_3.setText(aqmsKaoHeData.getThirdLevelOne()+"");
        tv_month_one_4.setText(aqmsKaoHeData.getForLevelOne()+"");
        tv_month_one_5.setText(aqmsKaoHeData.getFiveLevelOne()+"");
        tv_month_one_6.setText(aqmsKaoHeData.getSixLevelOne()+"");
        //去年同期等级
        tv_last_year_month_1.setText(aqmsKaoHeData.getLastYearFirstLevel()+"");
        tv_last_year_month_2.setText(aqmsKaoHeData.getLastYearSecondLevel()+"");
        tv_last_year_month_3.setText(aqmsKaoHeData.getLastYearThirdLevel()+"");
        tv_last_year_month_4.setText(aqmsKaoHeData.getLastYearForLevel()+"");
        tv_last_year_month_5.setText(aqmsKaoHeData.getLastYearFiveLevel()+"");
        tv_last_year_month_6.setText(aqmsKaoHeData.getLastYearSixLevel()+"");
        tv_last_year_month_one_1.setText(aqmsKaoHeData.getLastYearFirstLevelOne()+"");
        tv_last_year_month_one_2.setText(aqmsKaoHeData.getLastYearSecondLevelOne()+"");
        tv_last_year_month_one_3.setText(aqmsKaoHeData.getLastYearThirdLevelOne()+"");
        tv_last_year_month_one_4.setText(aqmsKaoHeData.getLastYearForLevelOne()+"");
        tv_last_year_month_one_5.setText(aqmsKaoHeData.getLastYearFiveLevelOne()+"");
        tv_last_year_month_one_6.setText(aqmsKaoHeData.getLastYearSixLevelOne()+"");

	}



}
