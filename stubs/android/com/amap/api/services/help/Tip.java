// Stand-in for the AMap search SDK's input tip (com.amap.api.services.help.Tip), written from the app's
// calls only: the app uses it as a type in a listener it never registers.
package com.amap.api.services.help;

public class Tip {
}
