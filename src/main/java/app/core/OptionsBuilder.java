/*
 * Protocol-buffer-style builder for ContractEffect. create seeds defaults; mergeInto copies fields
 * from a message according to its presence bits; buildPartial copies the builder into a new
 * message and translates the bit layout. c builds and requires initialization, clone round-trips
 * through buildPartial, and d parses a message from a coded stream and merges it. The builder's
 * bitField and the message's bitField use different bit layouts, so the two methods that translate
 * between them must stay in step.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.bc3;
import app.core.l02;
import app.core.qi1;
import app.core.uf2;

public final class OptionsBuilder extends l02 implements bc3 {
    /**
     * Builder presence bits: 1 effect type, 2 the argument list is a private mutable copy this
     * builder may append to, 4 conclusion, 8 invocation kind.
     */
    public int bitField;
    public ContractEffectType effectType;
    public List constructorArguments;
    public ContractExpression conclusion;
    public InvocationCount invocationKind;

    /**
     * Starts with every presence bit clear, an immutable empty argument list and the default
     * values, so the builder can be merged into or built at once.
     */
    public static OptionsBuilder create() {
        OptionsBuilder builder = new OptionsBuilder();
        builder.effectType = ContractEffectType.RETURNS_CONSTANT;
        builder.constructorArguments = Collections.EMPTY_LIST;
        builder.conclusion = ContractExpression.DEFAULT;
        builder.invocationKind = InvocationCount.AT_MOST_ONCE;
        return builder;
    }

    /**
     * Builds the message, then throws StateViolationException when isInitialized reports false
     * instead of returning an incomplete message.
     */
    @Override
    public final BaseDescriptor c() {
        ContractEffect buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new StateViolationException();
    }

    public final ContractEffect buildPartial() {
        ContractEffect effect = new ContractEffect(this);
        int i = this.bitField;
        // Message bit 1 (effect type) is the same as builder bit 1.
        int i2 = (i & 1) == 1 ? 1 : 0;
        // Each value is copied whether or not its bit is set, so an unset field carries the create
        // default; only the message bits say which fields are present.
        effect.effectType = this.effectType;
        // Freezes an owned list and clears bit 2, so the message and the builder share one
        // unmodifiable list; a later merge copies it again before appending.
        if ((i & 2) == 2) {
            this.constructorArguments = Collections.unmodifiableList(this.constructorArguments);
            this.bitField &= -3;
        }
        effect.constructorArguments = this.constructorArguments;
        // Builder bit 4 becomes message bit 2 and builder bit 8 becomes message bit 4; for
        // example, builder bits 13 (1|4|8) give message bits 7 (1|2|4).
        if ((i & 4) == 4) {
            i2 |= 2;
        }
        effect.conclusion = this.conclusion;
        if ((i & 8) == 8) {
            i2 |= 4;
        }
        effect.invocationKind = this.invocationKind;
        effect.bitField = i2;
        return effect;
    }

    @Override
    public final Object clone() {
        // buildPartial also freezes this builder's list, so the clone and the original share that
        // unmodifiable list until either one merges more arguments.
        OptionsBuilder create = create();
        create.mergeInto(buildPartial());
        return create;
    }

    public final void mergeInto(ContractEffect effect) {
        // The shared default instance is skipped by identity, so merging it changes nothing, not
        // even the unknown fields.
        if (effect == ContractEffect.DEFAULT_INSTANCE) {
            return;
        }
        if ((effect.bitField & 1) == 1) {
            ContractEffectType type = effect.effectType;
            // getClass acts only as a null check before the type is stored and its presence bit
            // set.
            type.getClass();
            this.bitField = 1 | this.bitField;
            this.effectType = type;
        }
        // An empty incoming list changes nothing. An empty builder list is replaced by the
        // incoming list itself and marked as not owned. Otherwise the builder copies its list into
        // an ArrayList once (bit 2) and then appends, so the message's own list is never written.
        if (!effect.constructorArguments.isEmpty()) {
            if (this.constructorArguments.isEmpty()) {
                this.constructorArguments = effect.constructorArguments;
                this.bitField &= -3;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.constructorArguments = new ArrayList(this.constructorArguments);
                    this.bitField |= 2;
                }
                this.constructorArguments.addAll(effect.constructorArguments);
            }
        }
        if ((effect.bitField & 2) == 2) {
            ContractExpression expression = effect.conclusion;
            // When a conclusion is already present and isn't the default, a
            // ContractExpressionBuilder merges the current one and then the incoming one.
            // Otherwise the incoming expression simply replaces it.
            if ((this.bitField & 4) == 4) {
                ContractExpression current = this.conclusion;
                if (current != ContractExpression.DEFAULT) {
                    ContractExpressionBuilder expressionBuilder = ContractExpressionBuilder.create();
                    expressionBuilder.mergeFrom(current);
                    expressionBuilder.mergeFrom(expression);
                    expression = expressionBuilder.buildPartial();
                }
            }
            this.conclusion = expression;
            this.bitField |= 4;
        }
        if ((effect.bitField & 4) == 4) {
            InvocationCount kind = effect.invocationKind;
            kind.getClass();
            this.bitField |= 8;
            this.invocationKind = kind;
        }
        this.s = this.s.h(effect.unknownFields);
    }

    @Override
    public final l02 e(AbstractMessage2 message) {
        mergeInto((ContractEffect) message);
        return this;
    }

    /**
     * Parses one ContractEffect from the stream and merges it. On a uf2 failure, the partly parsed
     * message carried in the exception's s field is merged first and the exception is rethrown, so
     * fields read before the error still reach the builder.
     */
    @Override
    public final l02 d(CodedInput codedInput, qi1 extensionRegistry) throws uf2 {
        ContractEffect partial = null;
        try {
            try {
                // Keeps the checked catch clause below valid.
                if (false) {
                    throw (uf2) null;
                }
                // PARSER.getClass is only a null check; the actual parsing goes through the
                // ContractEffect constructor.
                ContractEffect.PARSER.getClass();
                ContractEffect parsed = new ContractEffect(codedInput, extensionRegistry);
                mergeInto(parsed);
                return this;
            } catch (uf2 e) {
                partial = (ContractEffect) e.s;
                throw e;
            }
        } catch (Throwable th) {
            // partial stays null for any failure other than uf2, or when that exception carries no
            // message, so those throwables propagate without a merge.
            if (partial != null) {
                mergeInto(partial);
            }
            throw th;
        }
    }
}
