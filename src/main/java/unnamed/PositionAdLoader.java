/*
 * Configures the inherited KsInterstitialAdWrapper with its own log tag. All loading behavior
 * comes from the superclass.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PositionAdLoader extends KsInterstitialAdWrapper {

    public PositionAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdListener2 adListener2, AdContainer2 adContainer, String id) {
        super(context, adRequest, positionConfigItem, adListener2, adContainer, id);
        // This is set after the superclass constructor has run, so it replaces any tag assigned
        // there.
        logTag = StringDecoder.decode("");
    }

}
