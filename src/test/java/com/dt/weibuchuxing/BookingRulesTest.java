/*
 * Checks the shared helpers that the booking screens depend on: seat-state and price formatting in
 * SeatUtils, the seat summary in SelectSetService, how TemplateUI fills a seat row, SysCode's
 * order states, and DateUtlis's time texts. Each test builds its input directly and compares with
 * fixed expected values. The Robolectric runner supplies the application context, the inflated
 * layouts, and the resource id behind each drawable.
 */
package com.dt.weibuchuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dt.weibuchuxing.common.SysCode;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.templateparser.TemplateUI;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.model.SetModel;
import com.dt.weibuchuxing.sysservice.SelectSetService;
import com.dt.weibuchuxing.utils.SeatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rules the booking jobs rest on: seat states and prices, the seat rows, order states, dates. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    /**
     * Each state code maps to a background and a label, and any code other than "0" and "1" is
     * treated like "2".
     */
    @Test
    public void seatStatesBackgroundsAndPrices() {
        assertEquals(R.drawable.common_select_seat_jiashiwei_fillet_background, SeatUtils.zuowei("0"));
        assertEquals(R.drawable.common_select_seat_daixuan_fillet_background, SeatUtils.zuowei("1"));
        assertEquals(R.drawable.common_select_seat_yishou_fillet_background, SeatUtils.zuowei("2"));
        // "9" gets the same background as "1", while its label further down matches "2", so the
        // drawable and the label do not follow the same fallback.
        assertEquals(R.drawable.common_select_seat_daixuan_fillet_background, SeatUtils.zuowei("9"));
        assertEquals("不可选", SeatUtils.zuoweiSlectState("0"));
        assertEquals("可选", SeatUtils.zuoweiSlectState("1"));
        assertEquals("已售", SeatUtils.zuoweiSlectState("2"));
        assertEquals("已售", SeatUtils.zuoweiSlectState("9"));
        // The number text is kept as given with 元 appended, so "45.5" stays "45.5元" and is not
        // rounded.
        assertEquals("120元", SeatUtils.zuoweiPrice("120"));
        assertEquals("45.5元", SeatUtils.zuoweiPrice("45.5"));
        // A price of zero or below gives an empty string, which the seat row uses to hide the
        // price line.
        assertEquals("", SeatUtils.zuoweiPrice("0"));
        assertEquals("", SeatUtils.zuoweiPrice("-3"));
    }

    @Test
    public void pickedSeatsTextAndTotal() {
        // zuoweiStr returns the names and writes the summed price into this view, so the same view
        // is read after each call.
        TextView total = new TextView(RuntimeEnvironment.getApplication());
        // LinkedHashMap keeps insertion order, so the joined names below come out in a fixed
        // order.
        Map<String, SetModel> picked = new LinkedHashMap<>();
        picked.put("SW-12", seat("副驾驶", "12.5"));
        picked.put("SW-21", seat("二排左", "7.5"));
        // Each name is followed by a comma, including the last one.
        assertEquals("副驾驶,二排左,", new SelectSetService().zuoweiStr(picked, total));
        // 12.5 + 7.5 = 20.0, and the total is written with one decimal place followed by 元.
        assertEquals("20.0元", total.getText().toString());
        // With no seats picked, the names come back empty and the total drops to "0元", without a
        // decimal.
        assertEquals("", new SelectSetService().zuoweiStr(new LinkedHashMap<>(), total));
        assertEquals("0元", total.getText().toString());
    }

    @Test
    public void seatRowsOfOneTwoAndThreeSeats() {
        List<String> clicked = new ArrayList<>();
        // The anonymous TemplateUI keeps the default analysis and only overrides click, so each
        // tap on a seat is recorded as a string.
        TemplateUI ui = new TemplateUI() {
            @Override
            public void click(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param) {
                // Each entry takes the form seat id / state / price / the seat's name (the second
                // view in data), for example "JC-12/1/100/副驾驶".
                clicked.add(pData + "/" + btnTag + "/" + pContent + "/" + ((TextView) data.get(1)).getText());
            }
        };
        View one = row(ui, Arrays.asList("JC-11"), Arrays.asList("司机"), Arrays.asList("0"), Arrays.asList("0"));
        assertEquals("[司机, 不可选]", String.valueOf(AppHost.texts(one.findViewById(R.id.ll_1))));
        assertEquals(R.drawable.common_select_seat_jiashiwei_fillet_background, background(one, R.id.ll_1));

        // In a two-seat row the second seat goes into slot 3, not slot 2.
        View two = row(ui, Arrays.asList("JC-11", "JC-12"), Arrays.asList("司机", "副驾驶"), Arrays.asList("0", "100"), Arrays.asList("0", "1"));
        // The driver's price of "0" formats to an empty string, so its price view is hidden.
        assertEquals(View.GONE, two.findViewById(R.id.tv_1_price).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.ll_2).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.ll_s_l2).getVisibility());
        assertEquals("[副驾驶, 可选, 100元]", String.valueOf(AppHost.texts(two.findViewById(R.id.ll_3))));
        assertEquals(R.drawable.common_select_seat_daixuan_fillet_background, background(two, R.id.ll_3));
        // Tapping the selectable seat produces the first recorded click.
        two.findViewById(R.id.ll_3).performClick();

        View three = row(ui, Arrays.asList("SW-31", "SW-32", "SW-33"), Arrays.asList("三排左", "三排中", "三排右"),
                Arrays.asList("120", "120", "120"), Arrays.asList("1", "2", "1"));
        assertEquals("[三排左, 可选, 120元]", String.valueOf(AppHost.texts(three.findViewById(R.id.ll_1))));
        assertEquals("[三排中, 已售, 120元]", String.valueOf(AppHost.texts(three.findViewById(R.id.ll_2))));
        assertEquals("[三排右, 可选, 120元]", String.valueOf(AppHost.texts(three.findViewById(R.id.ll_3))));
        assertEquals(R.drawable.common_select_seat_yishou_fillet_background, background(three, R.id.ll_2));
        three.findViewById(R.id.ll_1).performClick();
        // The sold seat (state "2") still reaches click, as the last entry of the expected list
        // shows, so the handler itself has to reject sold seats.
        three.findViewById(R.id.ll_2).performClick();
        assertEquals("[JC-12/1/100/副驾驶, SW-31/1/120/三排左, SW-32/2/120/三排中]", clicked.toString());
    }

    @Test
    public void orderStateCodesAndTexts() {
        // The lookups work in both directions between the code strings and their labels.
        assertEquals("-1", SysCode.getCodeByMsg("等待支付"));
        assertEquals("1", SysCode.getCodeByMsg("等待发车"));
        assertEquals("6", SysCode.getCodeByMsg("完成"));
        assertEquals("等待支付", SysCode.getMsgByCode("-1"));
        assertEquals("运行中", SysCode.getMsgByCode("5"));
        // An unknown label, an unknown code and null in either direction all return null rather
        // than throwing.
        assertNull(SysCode.getCodeByMsg("未知"));
        assertNull(SysCode.getCodeByMsg(null));
        assertNull(SysCode.getMsgByCode("7"));
        assertNull(SysCode.getMsgByCode(null));
    }

    @Test
    public void countdownDayTabsAndTimestamps() throws Exception {
        // 540000 ms is 540 s, which is 0 h 9 min 0 s.
        assertEquals("00时09分00秒", DateUtlis.parseTimeSeconds(540000));
        // 90061000 ms is 90061 s, one day plus 1 h 1 min 1 s; the text shows only "01时", so whole
        // days are dropped.
        assertEquals("01时01分01秒", DateUtlis.parseTimeSeconds(90061000));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        List<String> tabs = new ArrayList<>();
        // The expected tabs are built from today's date. The first suffix uses full-width brackets
        // and the others use ASCII brackets, and the fourth day has no suffix.
        for (String suffix : new String[]{"（今天）", "(明天)", "(后天)", ""}) {
            tabs.add(day.format(cal.getTime()) + suffix);
            cal.add(Calendar.DATE, 1);
        }
        assertEquals(tabs, DateUtlis.Dates(4));
        // Asking for zero days still returns today's tab.
        assertEquals(tabs.subList(0, 1), DateUtlis.Dates(0));

        // The time is parsed in the default zone and formatted back in it, so the expected texts
        // hold on any machine.
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-05 08:30:00").getTime();
        assertEquals("2026/03/05 08:30:00", DateUtlis.stampToDate(at + ""));
        // The literal text "null" gives an empty string, while other non-numeric input is returned
        // unchanged.
        assertEquals("", DateUtlis.stampToDate("null"));
        assertEquals("not-a-time-stamp", DateUtlis.stampToDate("not-a-time-stamp"));
        // A day that is neither today nor tomorrow comes out as a full date and time with no
        // suffix.
        assertEquals("2026-03-05 08:30:00", DateUtlis.pushDate(at + ""));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        assertEquals(day.format(tomorrow.getTime()) + "(明天)09:30:00", DateUtlis.pushDate(tomorrow.getTimeInMillis() + ""));
        assertTrue(DateUtlis.pushDate(new java.util.Date().getTime() + "").contains("(今天)"));
        // pushDate turns "abc" into "" but returns "not-a-time-stamp" unchanged, and both cases
        // are fixed here.
        assertEquals("", DateUtlis.pushDate("abc"));
        assertEquals("not-a-time-stamp", DateUtlis.pushDate("not-a-time-stamp"));
    }

    private static SetModel seat(String name, String price) {
        SetModel m = new SetModel();
        m.setName(name);
        m.setPrice(price);
        return m;
    }

    /** A seat row of the seat map (template set_list), as TemplateUI fills it. */
    private static View row(TemplateUI ui, List<String> ids, List<String> names, List<String> prices, List<String> states) {
        // The layout is inflated with no parent so that each call gets its own standalone row.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.template_set_list, null);
        CurrencyAdapterModel model = new CurrencyAdapterModel();
        // The four lists are read by index, so position i of each list describes the same seat.
        model.setPDataIsd(ids);
        model.setTitle(names);
        model.setShortTitle(prices);
        model.setEvent(states);
        // "set_list" selects the seat-row template inside analysis.
        ui.analysis(RuntimeEnvironment.getApplication(), "set_list", view, model, null);
        return view;
    }

    /**
     * The drawable's shadow reports the resource id it was created from, which identifies the
     * seat-state background.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
