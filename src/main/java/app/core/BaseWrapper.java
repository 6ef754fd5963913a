package app.core;

public final class BaseWrapper extends AbstractWrapper {}
