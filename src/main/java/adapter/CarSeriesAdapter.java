/*
 * Feeds a car series list that has sticky headers and a letter index. updateSeries works out
 * pinyin keys for each series' producer and name, records where each run of equal producer keys
 * starts, sorts each run by name key in place, and keeps one label per run. getView, getHeaderId
 * and the SectionIndexer methods all read the run starts in sectionPositions, so updateSeries must
 * run before the list is drawn. Rows show the series name, with the divider hidden on the last row
 * of every section except the final one. Headers show the row's producer name.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CarSeries;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 车系列表Adapter
 * 1 支持根据拼音首字母定位
 * 2 支持吸顶效果
 */
public class CarSeriesAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private Context context;

    /**
     * This is the very list object the caller passed in, so the in-place sorts in
     * buildSectionIndices reorder the caller's list as well.
     */
    private List<CarSeries> seriesList = null;
    /**
     * Holds the start index of each run of equal producer keys, in ascending order. For example,
     * keys A,A,B,C,C give {0,2,3}.
     */
    private int[] sectionPositions;
    /**
     * Holds one producer key for each entry of sectionPositions, in the same order. getSections
     * returns this array.
     */
    private String[] sectionLabels;

    /**
     * This constructor leaves the list and both arrays null, so updateSeries must be called before
     * getView or the section lookups are used.
     */
    public CarSeriesAdapter(Context mContext) {
        this.context = mContext;
    }

    public CarSeriesAdapter(Context mContext, List<CarSeries> list) {
        this.context = mContext;
        updateSeries(list);
    }

    /**
     * The only path that fills the pinyin keys and both section arrays; the two-argument
     * constructor runs it too. Until it runs, sectionPositions is null, but the list is empty too.
     */
    public void updateSeries(List<CarSeries> list) {
        this.seriesList = list;
        // Keys must exist before runs are found, and the labels read sectionPositions, so these
        // three steps must stay in this order.
        fillPinyin(list);
        sectionPositions = buildSectionIndices();
        sectionLabels = buildSectionLabels();
    }

    /**
     * Runs are found only between adjacent items, so the list must already be grouped by producer
     * key. A key that appears in two separate places becomes two sections. An empty or null list
     * yields an empty array and nothing is sorted.
     */
    private int[] buildSectionIndices() {//创建字母索引

        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (seriesList != null && seriesList.size() > 0) {
            String lastProducerPy = seriesList.get(0).getProducerPy();
            sectionIndices.add(0);
            for (int i = 1; (seriesList != null) && (i < seriesList.size()); i++) {
                if (!seriesList.get(i).getProducerPy().equals(lastProducerPy)) {
                    lastProducerPy = seriesList.get(i).getProducerPy();
                    sectionIndices.add(i);
                }
            }
        }
        int[] sections = new int[sectionIndices.size()];
        /**
         * 返回字母在列表中的位置
         * */
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        // 排序顺序字母下的子项列表
        if (sectionIndices.size() == 1) {
            // With a single section the whole list is one run, so the whole list is sorted by name
            // key.
            Collections.sort(seriesList, new NamePyComparator());
        } else if (sectionIndices.size() > 1) {
            // Each subList is a view over seriesList, so sorting it reorders that range of the
            // backing list. The ranges [start(i-1), start(i)) never overlap, which keeps the
            // section starts valid after sorting.
            for (int i = 1; i < sectionIndices.size(); i++) {
                           /*字母分组,subList(fromIndex, toIndex)中的参数都是int类型的，即传入的两个参数值为要取的子项起始位置值,返回两个位置值之间的集合(包前不包后)*/
                Collections.sort(seriesList.subList(sectionIndices.get(i - 1), sectionIndices.get(i)), new NamePyComparator());
            }
            // The loop above stops before the last run, so this sorts the last run from its start
            // to the end of the list.
            Collections.sort(seriesList.subList(sectionIndices.get(sectionIndices.size() - 1), seriesList.size()), new NamePyComparator());
        }
        return sections;
    }

    /**
     * Label i is the producer key of the first item in section i. With starts {0,2,3} and keys
     * A,A,B,C,C, the labels are {"A","B","C"}.
     */
    private String[] buildSectionLabels() {//创建字母索引
        String[] labels = null;
        if (this.sectionPositions != null) {
            labels = new String[sectionPositions.length];
            for (int i = 0; (seriesList != null) && (i < sectionPositions.length); i++) {
                labels[i] = String.valueOf(seriesList.get(sectionPositions[i]).getProducerPy());
            }
        }
        return labels;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (null != seriesList && seriesList.size() > 0) {
            return seriesList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return seriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SeriesViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_series, parent, false);
            holder = new SeriesViewHolder();
            holder.seriesName = (TextView) convertView.findViewById(R.id.tv_car_series);
            holder.divider = convertView.findViewById(R.id.line_horizontal);
            convertView.setTag(holder);
        } else {
            holder = (SeriesViewHolder) convertView.getTag();
        }

        // With starts {0,2,3}: row 1 is in section 0, and since 1 < 2-1 is false its divider is
        // hidden. Row 0 keeps its divider. Row 4 is in the last section, so its divider stays
        // visible. When there is only one section, every row shows its divider.
        if (sectionPositions.length == 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            if (getSectionForPosition(position) + 1 < sectionPositions.length) {
                int sectionPosition = sectionPositions[getSectionForPosition(position) + 1];
                if (position < sectionPosition - 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        holder.seriesName.setText(seriesList.get(position).getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    /**
     * Clamps the section into range and returns where it starts. With starts {0,2,3}, section 5
     * becomes 2 and gives position 3, and section -1 gives 0. With no sections the result is 0.
     */
    @Override
    public int getPositionForSection(int section) {
        int pos = 0;

        if (sectionPositions.length == 0) {
            pos = 0;
        } else {
            if (section >= sectionPositions.length) {
                section = sectionPositions.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            pos = sectionPositions[section];
        }
        return pos;
    }

    /**
     * Finds the first section start greater than the position and returns the section before it.
     * With starts {0,2,3}, position 2 returns 1 and position 4 returns 2. With no sections the
     * result is -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }

        return sectionPositions.length - 1;
    }

    /**
     * 悬浮
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand_header, parent, false);
            holder = new HeaderViewHolder();
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_first_letter);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header shows the original producer name of this row, not its pinyin key. Rows in one
        // section share it because getHeaderId groups them.
        holder.letterView.setText(seriesList.get(position).getProducer());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same section index share one sticky header.
        return getSectionForPosition(position);
    }

    class HeaderViewHolder {
        TextView letterView;
    }

    /**
     * Each series gets its name key and its producer key. The producer key becomes "#" when it is
     * empty or does not start with an ASCII letter, so "3M" gives "#". This "#" is a key that the
     * comparators order last.
     */
    private void fillPinyin(List<CarSeries> list) {
        if (null != list) {
            for (CarSeries series : list) {
                String producerPy = toPinyin(series.getProducer());//车系品牌转拼音
                series.setNamePy(toPinyin(series.getName()));
                if (TextUtils.isEmpty(producerPy)) {
                    series.setProducerPy("#");
                } else {
                    if (producerPy.subSequence(0, 1).toString().matches("[A-Z]")
                            || producerPy.subSequence(0, 1).toString().matches("[a-z]")) {
                        series.setProducerPy(producerPy);
                    } else {
                        series.setProducerPy("#");
                    }
                }
            }
        }
    }

    /**
     * 汉字转换位汉语拼音
     *
     * @param src String
     * @return String
     */
    public static String toPinyin(String src) {
        char[] chars = src.toCharArray();
        String[] readings = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String result = "";
        try {
            for (char c : chars) {
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (readings != null && !readings.equals("")) {
                        result += readings[0];
                    } else {
                        result += Character.toString(c);
                    }
                } else {
                    result += Character.toString(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result.toUpperCase();
    }

    /**
     * Sorts series by their name keys. buildSectionIndices uses it to order the rows inside each
     * section.
     */
    private class NamePyComparator implements java.util.Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            return compareNamePy((CarSeries) o1, (CarSeries) o2);
        }

        /**
         * Equal keys are equal; "@" sorts before every other key and "#" after, and all other
         * keys sort by String.compareTo.
         */
        public int compareNamePy(CarSeries arg1, CarSeries arg2) {
            if (arg1.getNamePy().equals(arg2.getNamePy())) {
                return 0;
            }
            if (!arg1.getNamePy().equals("@")
                    && !arg2.getNamePy().equals("#")) {
                if (!arg1.getNamePy().equals("#")
                        && !arg2.getNamePy().equals("@")) {
                    return arg1.getNamePy().compareTo(arg2.getNamePy());
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Orders series by producer key under the same rule: "@" first, "#" last, and String.compareTo
     * for everything else.
     */
    private class ProducerPyComparator implements java.util.Comparator<Object> {
        public int compare(Object o1, Object o2) {
            return compareProducerPy((CarSeries) o1, (CarSeries) o2);
        }

        public int compareProducerPy(CarSeries arg1, CarSeries arg2) {
            if (arg1.getProducerPy().equals(arg2.getProducerPy())) {
                return 0;
            }
            if (!arg1.getProducerPy().equals("@")
                    && !arg2.getProducerPy().equals("#")) {
                if (!arg1.getProducerPy().equals("#")
                        && !arg2.getProducerPy().equals("@")) {
                    return arg1.getProducerPy().compareTo(arg2.getProducerPy());
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Cached in each row view's tag so that recycled rows skip findViewById.
     */
    class SeriesViewHolder {
        TextView seriesName;
        View divider;
    }
}
