package m3;

import java.util.HashMap;

@Deprecated
public final class c_2 implements a3.e_2 {
    public final HashMap<String, Object> a = new HashMap<>();

}
