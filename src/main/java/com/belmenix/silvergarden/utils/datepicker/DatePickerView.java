/*
 * Compound view that inflates a picker layout holding a radio group, an eight-column day grid and
 * count, cancel and confirm texts. setData builds a run of day beans from today or a start day up
 * to an end day, possibly spilling into the next month, loads them into DatePickerAdapter and
 * writes the checked count. Tapping a cell toggles that day and recounts; confirm passes the
 * checked beans to OnCheckDateListener and cancel calls onCancel. mReapyment holds the last end
 * day given to setData, and any radio change rebuilds the list from it with the one-argument
 * setData.
 */
package com.belmenix.silvergarden.utils.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.DrawableUtil;
import com.belmenix.silvergarden.utils.StringSubUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerView extends LinearLayout{

    private RadioGroup mRadioGroup;

    private RecyclerView mRecyclerView;

    private DatePickerAdapter mAdapter;

    private TextView mTvCount,mTvCancel,mTvSure;

    private int mChooseType = 1;

    /**还款日 */
    private int mReapyment = 0;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout here, which is what lets
        // initView find its children.
        View layout = View.inflate(context, R.layout.date_picker_view, this);
        initView(context,layout);
    }

    private OnCheckDateListener mOnCheckDateListener;

    /**
     * Only one listener is kept; a later call replaces it, and while it is null the cancel and
     * confirm clicks do nothing.
     */
    public void setOnCheckDateListener(OnCheckDateListener listener){
        mOnCheckDateListener = listener;
    }

    private void initView(Context context, View view) {
        mRadioGroup = view.findViewById(R.id.rgPicker);
        mRecyclerView = view.findViewById(R.id.rvPicker);
        mTvCount = view.findViewById(R.id.tvCount);
        mTvCancel = view.findViewById(R.id.tvCancel);
        mTvSure = view.findViewById(R.id.tvSure);

        DrawableUtil.setTextSolidTheme(mTvSure,1,3,Color.parseColor("#e7ab3c"));

        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckDateListener!=null){
                    mOnCheckDateListener.onCancel();
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every radio change regenerates the list from today with the one-argument
                // setData, dropping the current selection; after setData(start, end) this uses end
                // as the repayment day.
                setData(mReapyment);
            }
        });
        // The adapter is created here, so setData relies on this having run in the constructor.
        initRecycler(context);
    }

    public void initRecycler(Context context){
        mAdapter = new DatePickerAdapter(R.layout.item_date_picker,null);
        // Eight columns must match the adapter's modulo-8 margin logic.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,8,GridLayoutManager.VERTICAL,false);
        //设置管理器
        mRecyclerView.setLayoutManager(gridLayoutManager);
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps toggle a single day (interval mode), then the label is recomputed from
                // every checked bean, e.g. five checked gives "共计5天".
                intervalChoose(position);
                List<DatePickerBean> datas = mAdapter.getData();
                List<DatePickerBean> checkedDatas = new ArrayList<>();
                int count =0;
                for (int i=0;i<datas.size();i++){
                    if (datas.get(i).isCheck()){
                        checkedDatas.add(datas.get(i));
                        count++;
                    }
                }
                mTvCount.setText("共计"+count+"天");
            }
        });

        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked beans are passed in list order; nothing is collected when no listener is
                // set.
                if (mOnCheckDateListener!=null){
                    List<DatePickerBean> datas = mAdapter.getData();
                    List<DatePickerBean> checkedDatas = new ArrayList<>();
                    for (int i = 0;i<datas.size();i++){
                        if (datas.get(i).isCheck()){
                            checkedDatas.add(datas.get(i));
                        }
                    }
                    mOnCheckDateListener.onCheckDate(checkedDatas);
                }
            }
        });
    }

    /**
     * Rebuilds from initData(repay), which marks every day checked. The label subtracts three from
     * the checked count and floors at zero: today day 10 and repay 15 give six checked days and a
     * label of 3.
     */
    public void setData(int repay){
        this.mReapyment = repay;
        ArrayList<DatePickerBean> datas = initData(repay);
        if (datas!=null&&datas.size()>0) {
            mAdapter.setNewData(datas);
            int count = 0;
            for (int i=0;i<datas.size();i++){
                if (datas.get(i).isCheck()){
                    count++;
                }
            }
            if (count>3) {
                mTvCount.setText("共计" + (count-3) + "天");
            }else{
                mTvCount.setText("共计" + 0 + "天");
            }
        }else {
            mAdapter.setEmptyView(R.layout.item_date_picker, mRecyclerView);
        }
    }

    public void setData(int start,int end){
        // Stored so that a later radio change rebuilds with this end day.
        this.mReapyment = end;
        ArrayList<DatePickerBean> datas = initData(start,end);
        if (datas!=null&&datas.size()>0) {
            mAdapter.setNewData(datas);
            int count = 0;
            for (int i=0;i<datas.size();i++){
                if (datas.get(i).isCheck()){
                    count++;
                }
            }
            // initData(start, end) unchecks its last day when there are several, so six generated
            // days give a label of 5.
            mTvCount.setText("共计"+count+"天");
        }else {
            mAdapter.setEmptyView(R.layout.item_date_picker, mRecyclerView);
        }
    }

    /**
     * 间隔选择
     */
    public void intervalChoose(int position){
        // The bean is toggled in place and notifyDataSetChanged rebinds every cell, letting the
        // adapter restyle it by the new flag.
        List<DatePickerBean> datas = mAdapter.getData();
        DatePickerBean bean = datas.get(position);
        bean.setCheck(!bean.isCheck());
        datas.set(position,bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 连续选择
     */
    public void continuousChoose(int position){
        // start becomes the first checked index and end the last checked index other than start;
        // end is searched only when start is above 0.
        int start = -1;
        int end = -1;
        List<DatePickerBean> datas = mAdapter.getData();
        DatePickerBean bean;

        for (int j=0;j<datas.size();j++){
            if (datas.get(j).isCheck()){
                start = j;
                break;
            }
        }
        if (start>0) {
            for (int i = datas.size() - 1; i >= 0; i--) {
                if (datas.get(i).isCheck() && i != start) {
                    end = i;
                    break;
                }
            }
        }
        if (start>=0) {
            // With both ends known, all days are cleared and a new range is set: a tap inside
            // keeps start..tap, before start gives tap..end, after end gives start..tap, on start
            // leaves only start checked, on end keeps start..end. E.g. start 2, end 6, tap 4
            // leaves 2..4 checked.
            if (end >= 0) {
                for (int i = 0; i < datas.size(); i++) {
                    bean = datas.get(i);
                    bean.setCheck(false);
                    datas.set(i, bean);
                }

                if (start < position && position < end) {
                    for (int i = start; i <= position; i++) {
                        bean = datas.get(i);
                        bean.setCheck(!bean.isCheck());
                        datas.set(i,bean);
                    }
                } else if (start > position) {
                    for (int i = position; i <= end; i++) {
                        bean = datas.get(i);
                        bean.setCheck(!bean.isCheck());
                        datas.set(i,bean);
                    }
                } else if (position > end) {
                    for (int i = start; i <= position; i++) {
                        bean = datas.get(i);
                        bean.setCheck(!bean.isCheck());
                        datas.set(i,bean);
                    }
                } else if (start == position) {
                    bean = datas.get(position);
                    bean.setCheck(!bean.isCheck());
                    datas.set(position,bean);
                } else if (position == end) {
                    for (int i = start; i <= end; i++) {
                        bean = datas.get(i);
                        bean.setCheck(!bean.isCheck());
                        datas.set(i,bean);
                    }
                }
            } else {
                // With only one checked day the range grows from it to the tapped day in either
                // direction; tapping that day again unchecks it.
                if (start < position) {
                    for (int i = start; i <= position; i++) {
                        bean = datas.get(i);
                        bean.setCheck(true);
                        datas.set(i,bean);
                    }
                } else if (start > position) {
                    for (int i = position; i <= start; i++) {
                        bean = datas.get(i);
                        bean.setCheck(true);
                        datas.set(i,bean);
                    }
                } else {
                    bean = datas.get(start);
                    if (bean.isCheck()) {
                        bean.setCheck(!bean.isCheck());
                        datas.set(start,bean);
                    }
                }
            }
        }else{
            // No checked day yet, so the tapped day is simply toggled.
            bean = datas.get(position);
            bean.setCheck(!bean.isCheck());
            datas.set(position,bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 生成从开始日到结束日的日期列表
     */
    public ArrayList<DatePickerBean> initData(int start,int end) {
        ArrayList<DatePickerBean> datas = new ArrayList<>();

        // Today's day, month and year come from StringSubUtil here, unlike the one-argument
        // initData, which reads Calendar directly.
        int currentDay = StringSubUtil.getCurrentDay();
        int currentMonth = StringSubUtil.getCurrentMonth();
        int yearValue = StringSubUtil.getCurrentYear();

        //系统时间大于开始时间
        if (currentDay>start){
            if (currentDay<end){
                //结束时间大于系统时间
                datas.addAll(getPlanDaysOnes(yearValue,currentMonth,currentDay,end));
            }else {
                //开始时间小于结束时间
                if (start<end){
                    int nextMonth = 0;
                    int nextMonthYear = yearValue;
                    if (currentMonth==12){
                        nextMonth = 1;
                        nextMonthYear = yearValue+1;
                    }else{
                        nextMonth = currentMonth+1;
                        nextMonthYear = yearValue;
                    }
                    datas.addAll(getPlanDaysOnes(nextMonthYear,nextMonth,start,end));
                }else{
                    //开始时间不小于结束时间
                    datas.addAll(getPlanDays(yearValue,currentMonth,currentDay,end));
                }

            }
        }else if (currentDay<start){
            // Example: today day 20, start 25, end 10 falls through to getPlanDays and yields day
            // 25 to month end, then days 1..10 of the next month.
            if (currentDay<end){
                if (end<start){
                    //结束时间小于开始时间
                    datas.addAll(getPlanDaysOnes(yearValue,currentMonth,currentDay,end));
                }else {
                    datas.addAll(getPlanDaysOnes(yearValue,currentMonth,start,end));
                }
            }else {
                datas.addAll(getPlanDays(yearValue,currentMonth,start,end));
            }
        }else {
            //系统时间等于开始时间
            if (start<end){
                //结束时间大于开始时间
                datas.addAll(getPlanDaysOnes(yearValue,currentMonth,start,end));
            }else {
                //开始时间不小于结束时间
                datas.addAll(getPlanDays(yearValue,currentMonth,start,end));
            }
        }

        // With several days the last is unchecked, matching the adapter, which renders the last
        // cell as a fixed, non-clickable end marker.
        if (datas.size() > 1) {
            datas.get(datas.size()-1).setCheck(false);
        }


        return datas;
    }

    /**
     * 结束时间大于开始时间
     */
    private ArrayList<DatePickerBean> getPlanDaysOnes(int yearValue,int currentMonth,int currentDay,int finallyDay){
        // All days run from currentDay to finallyDay inside one month, checked and zero-padded,
        // e.g. month 3 day 7 becomes "03" and "07"; the list is empty when currentDay exceeds
        // finallyDay.
        ArrayList<DatePickerBean> datas = new ArrayList<>();
        String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
        for (int i = currentDay;i<=finallyDay;i++){
            String day = i < 10 ? "0" + i : i + "";
            datas.add(new DatePickerBean(yearValue+"", month, day, true));
        }
        return datas;
    }

    /**
     * 结束时间小于开始时间
     */
    private ArrayList<DatePickerBean> getPlanDays(int yearValue,int currentMonth,int currentDay,int finallyDay){
        ArrayList<DatePickerBean> datas = new ArrayList<>();
        // The current month's remaining days run up to the length reported by StringSubUtil, then
        // days 1..finallyDay of the following month are appended, all checked.
        int monthDays = StringSubUtil.generateMonthSize(yearValue,currentMonth);
        String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
        for (int i = currentDay; i <= monthDays; i++) {
            String day = i < 10 ? "0" + i : i + "";
            datas.add(new DatePickerBean(yearValue+"", month, day, true));
        }
        int nextMonth = 0;
        int nextMonthYear = yearValue;
        // Month 12 rolls over to month 1 of the next year, so the spilled days carry the
        // incremented year.
        if (currentMonth==12){
            nextMonth = 1;
            nextMonthYear = yearValue+1;
        }else{
            nextMonth = currentMonth+1;
        }
        String nextMonthText = nextMonth < 10 ? "0" + nextMonth : nextMonth + "";
        for (int i = 1; i <= finallyDay; i++) {
            String day = i < 10 ? "0" + i : i + "";
            datas.add(new DatePickerBean(nextMonthYear+"", nextMonthText, day, true));
        }
        return datas;
    }

    /**
     * 生成从今天到还款日的日期列表
     */
    public ArrayList<DatePickerBean> initData(int finallyDay) {
        // Today's day up to finallyDay in this month; if finallyDay has passed, the rest of this
        // month plus days 1..finallyDay of the next; if equal, only today. Example: day 28 of a
        // 30-day month with finallyDay 3 gives 28, 29, 30, then 01..03, six beans. Unlike the
        // two-argument version, the last bean stays checked.
        ArrayList<DatePickerBean> datas = new ArrayList<>();
        //当前系统时间
        int yearValue = getYear();
        int currentMonth = getMonth();
        int currentDay = getDay();

        if (currentDay<finallyDay){
            for (int i = currentDay; i<=finallyDay; i++){
                String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
                String day = i < 10 ? "0" + i : i + "";
                datas.add(new DatePickerBean(yearValue+"", month, day, true));
            }
        }else if (currentDay>finallyDay){
            // Month length comes from dayNum, not from Calendar.
            int monthDays = dayNum(currentMonth);
            for (int i = currentDay; i <= monthDays; i++) {
                String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
                String day = i < 10 ? "0" + i : i + "";
                datas.add(new DatePickerBean(yearValue+"", month, day, true));
            }
            int nextMonth = (currentMonth+1)>12?1:currentMonth+1;
            //跨年时下个月属于下一年
            int nextMonthYear = nextMonth == 1 ? yearValue + 1 : yearValue;
            for (int i = 1; i <= finallyDay; i++) {
                String month = nextMonth < 10 ? "0" + nextMonth : nextMonth + "";
                String day = i < 10 ? "0" + i : i + "";
                datas.add(new DatePickerBean(nextMonthYear+"", month, day, true));
            }

        }else {
            String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
            String day = currentDay < 10 ? "0" + currentDay : currentDay + "";
            datas.add(new DatePickerBean(yearValue+"", month, day, true));
        }


        return datas;
    }

    /**
     * February is judged with the current year and a divisible-by-four test; any month outside
     * 1..12 returns the initial 1.
     */
    public int dayNum(int month){
        int day = 1;
        switch (month){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                int year = getYear();
                if (year%4 == 0){
                    day = 29;
                }else{
                    day = 28;
                }
                break;
        }
        return day;
    }

    /**
     * 获取当月的 天数
     */
    public static int getCurrentMonthLastDay()
    {
        // Setting day 1 and then rolling back one day wraps within the same month to its last day
        // without changing the month, e.g. 30 for a 30-day month.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取指定月份的最后一天
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();// 获取日历
        // 设置时间,当前时间不用设置
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so the 1-based argument is shifted down.
        cal.set(Calendar.MONTH, month - 1); // 设置月份
        // Day 1 is set before rolling so a current day such as 31 cannot push a shorter requested
        // month into the next one when fields are recomputed.
        cal.set(Calendar.DAY_OF_MONTH, 1); // 设置日历中月份的第1天
        cal.roll(Calendar.DAY_OF_MONTH, -1);// 日历回滚一天，也就是最后一天
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前年份
     */
    public int getYear(){
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     */
    public int getMonth(){
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based; adding one gives 1..12 as the other date code here
        // expects.
        return instance.get(Calendar.MONTH)+1;
    }

    /**
     * 获取当前日期
     */
    public int getDay(){
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 选择后的日期的回调
     */
    public interface OnCheckDateListener{
        /**
         * Receives the checked beans in grid order when the confirm text is tapped; onCancel is
         * called from the cancel text.
         */
        void onCheckDate(List<DatePickerBean> dates);
        void onCancel();
    }
}
