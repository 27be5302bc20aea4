/*
 * Drives a sticky-header brand list grouped by initial. The three-argument constructor and setData
 * each reduce every brand's py to one initial, sort so equal initials sit together, record section
 * start positions and then section titles, in that order, because each step needs the one before
 * it. getView, the SectionIndexer methods and the header methods then read the shared brands list
 * and sectionIndices array to place dividers, fast-scroll targets and header groups.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CarbrandChecked;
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

public class CarBrandAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private Context context;
    /**
     * Held by reference: normalizeInitials overwrites each brand's py and the sort reorders this
     * same list, so the caller's list changes too.
     */
    private List<CarbrandChecked> brands;
    /**
     * Start position of each run of equal initials; its length is the section count.
     */
    private int[] sectionIndices;
    /**
     * Initial at each section start, index-aligned with sectionIndices.
     */
    private String[] sectionTitles;

    private int pageType;

    /**
     * Leaves brands and sectionIndices null; getCount then returns 0, but section lookups need
     * setData first.
     */
    public CarBrandAdapter(Context mContext, int pageType) {
        this.pageType = pageType;
        this.context = mContext;
    }

    public CarBrandAdapter(Context mContext, List<CarbrandChecked> list, int pageType) {
        this.context = mContext;
        this.brands = list;
        this.pageType = pageType;
        // Normalizing first matters: the comparator ranks whole py values, and after this step
        // every py is one uppercase letter or #.
        normalizeInitials(brands);
        if (brands != null && brands.size() > 0) {
            Collections.sort(brands, new BrandComparator());
        }
        sectionIndices = computeSectionIndices();
        sectionTitles = computeSectionTitles();
    }

    public void setData(List<CarbrandChecked> list) {
        brands = list;
        normalizeInitials(brands);
        if (brands != null && brands.size() > 0) {
            Collections.sort(brands, new BrandComparator());
        }
        sectionIndices = computeSectionIndices();
        sectionTitles = computeSectionTitles();
    }

    /**
     * Scans the sorted list once and records position 0 plus every position whose initial differs
     * from the one before it; for example, initials A, A, B, D, D give [0, 2, 3]. A null or empty
     * list gives an empty array.
     */
    private int[] computeSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();

        if (brands != null && brands.size() > 0) {
            char lastFirstChar = brands.get(0).getCarBrand().getPy().charAt(0);
            sectionIndices.add(0);
            for (int i = 1; brands != null && i < brands.size(); i++) {
                if (brands.get(i).getCarBrand().getPy().charAt(0) != lastFirstChar) {
                    lastFirstChar = brands.get(i).getCarBrand().getPy().charAt(0);
                    sectionIndices.add(i);
                }
            }
        }

        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Takes the initial at each section start, so [0, 2, 3] over A, A, B, D, D yields A, B, D.
     */
    private String[] computeSectionTitles() {
        String[] sections = null;

        if (sectionIndices != null) {
            sections = new String[sectionIndices.length];
            for (int i = 0; brands != null && i < sectionIndices.length; i++) {
                sections[i] = String.valueOf(brands.get(sectionIndices[i]).getCarBrand().getPy().charAt(0));
            }
        }
        return sections;
    }

    @Override
    public int getCount() {
        return brands != null && brands.size() > 0 ? brands.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_car_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_car_brand);
            holder.divider = convertView.findViewById(R.id.line_horizontal);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_ischeck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the divider only on the last row of each section: with starts [0, 2, 3], row 0
        // lies before 2 - 1 and keeps it, while row 1 equals 2 - 1 and loses it. In the last
        // section, which has no next start, only the final row of the list loses it.
        if (getSectionForPosition(position) + 1 < sectionIndices.length) {
            if (position < sectionIndices[getSectionForPosition(position) + 1] - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            if (position < brands.size() - 1)
                holder.divider.setVisibility(View.VISIBLE);
            else
                holder.divider.setVisibility(View.GONE);
        }
        holder.name.setText(brands.get(position).getCarBrand().getName());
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

        // Clamping maps -1 to the first section start and any index past the end to the last one.
        if (sectionIndex >= sectionIndices.length) {
            sectionIndex = sectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        return sectionIndices[sectionIndex];
    }

    /**
     * Finds the last section start at or before position: with starts [0, 2, 3], position 2 stops
     * at i = 2 because 2 < 3 and returns 1, while position 5 never stops and returns 2. With no
     * sections the result is -1.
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
        holder.letter.setText(brands.get(position).getCarBrand().getPy().subSequence(0, 1));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the character code of the initial, for example 66 for B, so StickyListHeaders
        // treats consecutive rows with the same initial as one header group.
        return brands.get(position).getCarBrand().getPy().subSequence(0, 1) != null ? (long) brands.get(position).getCarBrand().getPy().subSequence(0, 1).charAt(0) : position;
    }

    /**
     * Keeps only the first character, uppercased, when it is an ASCII letter; a null or empty py
     * and any other first character become #. So bmw becomes B and 3a becomes #.
     */
    private void normalizeInitials(List<CarbrandChecked> list) {
        if (list != null) {
            for (CarbrandChecked item : list) {
                String py = item.getCarBrand().getPy();
                if (TextUtils.isEmpty(py)) {
                    item.getCarBrand().setPy("#");
                } else if (py.subSequence(0, 1).toString().matches("[A-Z]") || py.subSequence(0, 1).toString().matches("[a-z]")) {

                    item.getCarBrand().setPy(py.toUpperCase().substring(0, 1));
                } else {
                    item.getCarBrand().setPy("#");
                }
            }
        }
    }

    /**
     * Raw Comparator; compare casts both sides to CarbrandChecked before ranking their py keys.
     */
    private class BrandComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareBrands((CarbrandChecked) lhs, (CarbrandChecked) rhs);
        }

        public int compareBrands(CarbrandChecked lhs, CarbrandChecked rhs) {
            // "#" sorts after every letter; "@" would sort first. Equal keys, "#" included, are
            // equal.
            if (lhs.getCarBrand().getPy().equals(rhs.getCarBrand().getPy())) {
                return 0;
            } else if (lhs.getCarBrand().getPy().equals("@") || rhs.getCarBrand().getPy().equals("#")) {
                return -1;
            } else if (lhs.getCarBrand().getPy().equals("#") || rhs.getCarBrand().getPy().equals("@")) {
                return 1;
            } else {
                return lhs.getCarBrand().getPy().compareTo(rhs.getCarBrand().getPy());
            }
        }
    }


    /**
     * Row views are found once at inflation and kept as the view's tag, so recycled rows skip the
     * findViewById calls.
     */
    class ViewHolder {
        ImageView logo;
        TextView name;
        View divider;
        ImageView check;
    }

    class HeaderHolder {
        TextView letter;
    }

    /**
     * Builds an uppercase pinyin string: each character in U+4E00–U+9FA5 becomes the first
     * toneless lowercase reading that pinyin4j returns, with ü written as v, other characters pass
     * through, and the result is uppercased. An exception from pinyin4j discards the partial
     * result and returns an empty string.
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
                        // A character without a reading is kept as it is.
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
