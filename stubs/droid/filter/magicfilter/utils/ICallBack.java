// Stand-in for the magic filter library (droid.filter.magicfilter): the result callback.
package droid.filter.magicfilter.utils;

public interface ICallBack {

    void onResult(Object result);
}
