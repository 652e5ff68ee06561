// Stand-in for MagicIndicator's indicator interface (net.lucode.hackware.magicindicator), not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Lacks the library's onPageScrollStateChanged callback.
 */
public interface IPagerIndicator {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<PositionData> dataList);
}
