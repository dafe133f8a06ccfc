// Stand-in for the AMap search SDK's input tips (com.amap.api.services.help.Inputtips), written from
// the app's calls only: the app implements its listener; nothing creates an Inputtips query.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }
}
