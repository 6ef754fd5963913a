package app.core;

import java.io.Serializable;

public abstract class ReflectiveLambda<R> implements Serializable {
	public ReflectiveLambda(int arity) {
	}

	@Override
	public String toString() {
		String text = LambdaRenderer.render(this);
		NullChecks.requireValue(text, "Reflection.renderLambdaToString(this)");
		return text;
	}
}
