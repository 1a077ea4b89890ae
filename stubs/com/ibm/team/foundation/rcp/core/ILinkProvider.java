// Stand-in for the foundation library's adapter type that gives an object's link.
package com.ibm.team.foundation.rcp.core;

public interface ILinkProvider {

    String getLink();
}
