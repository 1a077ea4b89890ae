// Stand-in for the foundation library's adapter type that gives an object's date.
package com.ibm.team.foundation.rcp.core;

import java.util.Date;

public interface IDateProvider {

    Date getDate();
}
