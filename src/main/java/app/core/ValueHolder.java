package app.core;

public final class ValueHolder {

    public static final IndexedConverter DEFAULT_CONVERTER = new IndexedConverter(18);
    public final ReportHolder key;
    public ValueConverter converter;

    public ValueHolder(ReportHolder key) {
        this.key = key;
        this.converter = DEFAULT_CONVERTER;
    }
}
