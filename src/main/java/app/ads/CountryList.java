/*
 * Subclass of TypeToken whose type argument is fixed to ArrayList<CountryBean>.
 */
package app.ads;

import app.reflect.TypeToken;

import com.galnovo.main.bean.CountryBean;

import java.util.ArrayList;

public final class CountryList extends TypeToken<ArrayList<CountryBean>> {
}
