// Stand-in for the app-update library's UpdateParser: the app's subclass turns the text fetched
// from the check URL into an Update (null when it can't).
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateParser {

    public abstract Update parse(String source);
}
