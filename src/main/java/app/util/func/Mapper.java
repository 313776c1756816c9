package app.util.func;

public interface Mapper<I, O> {
    O map(I input);
}
