// Stand-in for the ad SDK's click pre-handler listener (a type only here).
package com.cmcm.ads.api;

public interface IClickPreHandlerListener {
}
