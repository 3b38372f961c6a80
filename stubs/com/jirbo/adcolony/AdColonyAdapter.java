// Stand-in for the AdColony mediation adapter: a class token for network extras only.
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
