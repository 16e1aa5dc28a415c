package br.com.pridalia.ds;

public abstract class R {
    public static abstract class drawable {
        public static int ic_ctls_clover = 2131165381;
        public static int ic_fiservds_loading = 2131165387;
    }

    public static abstract class string {
        public static int label_back = 2131886290;
    }
}
