// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.core.api;

public class ATMediationRequestInfo {
}
