/*
 * Drives a sticky-header list of car categories grouped by model. The two-argument constructor and
 * setData store the list and pass it through normalizeModels. They then compute section starts
 * from runs of equal model, sorting each run by ascending price along the way, and finally read
 * the model at each start as a section title. Unlike the brand list, nothing sorts by model first,
 * so a model forms one section only when the caller's list already keeps equal models together.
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
import cn.cyvarex.sdp.bean.CarCategory;
import cn.cyvarex.sdp.utils.PriceFormatter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class CarCategoryAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private Context context;
    /**
     * Held by reference: the per-section price sort reorders the caller's list in place.
     */
    private List<CarCategory> categories;
    private int[] sectionIndices;
    private String[] sectionTitles;

    /**
     * Leaves categories and sectionIndices null, so setData must run before any row or section
     * lookup.
     */
    public CarCategoryAdapter(Context mContext) {
        this.context = mContext;
    }

    public CarCategoryAdapter(Context mContext, List<CarCategory> list) {
        this.context = mContext;
        this.categories = list;
        normalizeModels(categories);
        sectionIndices = computeSectionIndices();
        sectionTitles = computeSectionTitles();
    }

    public void setData(List<CarCategory> list) {
        categories = list;
        normalizeModels(categories);
        sectionIndices = computeSectionIndices();
        sectionTitles = computeSectionTitles();
    }

    /**
     * Runs of equal model define the sections, compared with equals in list order; for example,
     * models X, X, Y, X give [0, 2, 3], so X appears as two sections.
     */
    private int[] computeSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();

        if (categories != null && categories.size() > 0) {
            String lastModel = categories.get(0).getModel();
            sectionIndices.add(0);
            for (int i = 1; categories != null && i < categories.size(); i++) {
                if (!categories.get(i).getModel().equals(lastModel)) {
                    lastModel = categories.get(i).getModel();
                    sectionIndices.add(i);
                }
            }
        }

        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }

        // Sort the items of each model section by price
        if (sectionIndices.size() == 1) {
            Collections.sort(categories, new PriceComparator());
        } else if (sectionIndices.size() > 1) {
            // Each subList is a view on categories, so sorting it reorders only that range and the
            // boundaries in sections stay valid: with models X, X, Y and prices 300, 100, 200,
            // range [0, 2) becomes 100, 300 and [2, 3) stays a single item.
            for (int i = 1; i < sectionIndices.size(); i++) {
                Collections.sort(categories.subList(sectionIndices.get(i - 1), sectionIndices.get(i)), new PriceComparator());
            }
            // The last section runs to the end of the list, which the loop above does not cover.
            Collections.sort(categories.subList(sectionIndices.get(sectionIndices.size() - 1), categories.size()), new PriceComparator());
        }

        return sections;
    }

    /**
     * Titles are the full model strings at each section start, index-aligned with sectionIndices.
     */
    private String[] computeSectionTitles() {
        String[] sections = null;

        if (sectionIndices != null) {
            sections = new String[sectionIndices.length];
            for (int i = 0; categories != null && i < sectionIndices.length; i++) {
                sections[i] = String.valueOf(categories.get(sectionIndices[i]).getModel());
            }
        }
        return sections;
    }


    @Override
    public int getCount() {
        return categories != null && categories.size() > 0 ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_category, parent, false);
            holder = new ItemHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_car_category);
            holder.price = (TextView) convertView.findViewById(R.id.tv_car_price);
            holder.divider = convertView.findViewById(R.id.line_horizontal);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // A row hides the divider only when it is the last row of a section that another section
        // follows; every row of the final section, the list's last row included, keeps it.
        if (getSectionForPosition(position) + 1 < sectionIndices.length) {
            if (position < sectionIndices[getSectionForPosition(position) + 1] - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
                holder.divider.setVisibility(View.VISIBLE);
        }
        holder.name.setText(categories.get(position).getOriginalName());
        // A price of zero or below shows the fixed text 无 instead of a formatted value.
        if (categories.get(position) != null && categories.get(position).getPrice() > 0) {
            holder.price.setText(""+PriceFormatter.formatPrice(categories.get(position).getPrice()));
        } else {
            holder.price.setText("无");
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range indexes are clamped to the first or last section, and with no sections the
        // result is position 0.
        if (sectionIndex >= sectionIndices.length) {
            sectionIndex = sectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        return sectionIndices[sectionIndex];
    }

    /**
     * Returns the index of the last section start at or before position; for example, position 4
     * with starts [0, 2, 3] gives 2, and with no sections the result is -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand_header, parent, false);
            holder = new HeaderHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_first_letter);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The header shows the whole model string, not just its first character.
        holder.letter.setText(categories.get(position).getModel());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the section index, so two separate runs of the same model get distinct
        // headers.
        return getSectionForPosition(position);
    }

    /**
     * Writes each non-empty model back through setModel with the same value; null or empty models
     * are not touched.
     */
    private void normalizeModels(List<CarCategory> list) {
        if (list != null) {
            for (CarCategory item : list) {
                String model = item.getModel();
                if (!TextUtils.isEmpty(model)) {
                    item.setModel(model);
                }
            }
        }
    }

    /**
     * Ranks "#" last and "@" first, equal models as equal; an empty model on either side returns
     * -1.
     */
    private class ModelComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareModels((CarCategory) lhs, (CarCategory) rhs);
        }

        public int compareModels(CarCategory lhs, CarCategory rhs) {
            if (TextUtils.isEmpty(lhs.getModel()) || TextUtils.isEmpty(rhs.getModel())) {
                return -1;
            }
            if (lhs.getModel().equals(rhs.getModel())) {
                return 0;
            }
            if (lhs.getModel().equals("@") || rhs.getModel().equals("#")) {
                return -1;
            } else if (lhs.getModel().equals("#") || rhs.getModel().equals("@")) {
                return 1;
            } else {
                // Otherwise lexicographic String order, so for example A10 sorts before A6.
                return lhs.getModel().compareTo(rhs.getModel());
            }
        }
    }

    /**
     * Orders categories by ascending price: comparing 100 with 300 yields -200, which puts the
     * cheaper one first.
     */
    private class PriceComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return comparePrice((CarCategory) lhs, (CarCategory) rhs);
        }

        public int comparePrice(CarCategory lhs, CarCategory rhs) {
            return lhs.getPrice() - rhs.getPrice();
        }
    }


    /**
     * Row views are cached as the inflated view's tag so recycled rows skip findViewById.
     */
    class ItemHolder {
        TextView name;
        TextView price;
        View divider;
    }

    /**
     * Holds the header's text view, which here shows the model rather than a letter.
     */
    class HeaderHolder {
        TextView letter;
    }

    /**
     * Same conversion as CarBrandAdapter.toPinyin: Han characters become their first toneless
     * pinyin reading, other characters pass through, the result is uppercased, and any exception
     * yields an empty string.
     */
    public static String toPinyin(String str) {
        char[] chars = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String ret = "";
        try {
            for (char c : chars) {
                String s = Character.toString(c);

                if (s.matches("[\\u4E00-\\u9FA5]+")) {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    if (strings != null && !strings.equals("")) {
                        ret += strings[0];
                    } else {
                        ret += Character.toString(c);
                    }
                } else {
                    ret += Character.toString(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }
        return ret.toUpperCase();
    }
}
