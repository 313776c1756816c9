/*
 * Creates a platform audio effect by class name through reflection, then forwards enable, strength
 * and release calls to it by looking up each method by name at call time. The constructor tries
 * each public two-parameter constructor with the boxed priority and session id, and a non-null
 * result sets available. Each forwarding method does nothing unless available is true, and any
 * exception inside one is swallowed, so the caller gets a fallback value (false or -1) instead.
 */
package app.mv.effect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A wrapper of Android AudioEffect classes, which use reflect which try to create android audioEffect classes
 * instances, if it fails then nothing will happened
 *
 */
public class AudioEffectWrapper {
    /**
     * Set as soon as the class name resolves, even if no instance is then built.
     */
    public Class<?> effectClass = null;
    /**
     * Gate for every forwarding method; true only after a constructor call returned a non-null
     * instance.
     */
    public boolean available = false;
    public Object effectInstance = null;

    public AudioEffectWrapper(String className, int priority, int audioSessionID) {
        try {
            effectClass = Class.forName(className);
            if (effectClass != null) {
                Constructor<?>[] constructors = effectClass.getConstructors();
                // Every two-parameter constructor is tried in turn, so a later success replaces an
                // earlier instance. An exception from any attempt leaves the loop and is swallowed
                // below, keeping whatever was built before.
                for (int i = 0; i < constructors.length; i++) {
                    Class<?>[] parameterTypes = constructors[i].getParameterTypes();
                    if (parameterTypes.length == 2) {
                        // newInstance boxes priority and session id as Integer values; a
                        // constructor whose parameters can't take them throws and ends the search.
                        Object object = effectClass
                                .getConstructor(parameterTypes).newInstance(priority, audioSessionID);
                        if (object != null) {
                            effectInstance = object;
                            available = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Do nothing
        }
    }

    public boolean getEnabled() {
        boolean enabled = false;

        if (available) {
            try {
                Method effectMethod = effectClass.getMethod("getEnabled");
                if (!effectMethod.isAccessible()) {
                    effectMethod.setAccessible(true);
                }
                // A null or non-Boolean result throws during the cast or unboxing and is caught,
                // leaving false.
                enabled = (Boolean) effectMethod.invoke(effectInstance);
            } catch (Exception e) {
                //Do nothing
            }
        }

        return enabled;
    }

    public boolean isStrengthSupported() {
        boolean strengthSupported = false;

        if (available) {
            try {
                Method effectMethod = effectClass.getMethod("getStrengthSupported");
                if (!effectMethod.isAccessible()) {
                    effectMethod.setAccessible(true);
                }
                strengthSupported = (Boolean) effectMethod.invoke(effectInstance);
            } catch (Exception e) {
                //Do nothing
            }
        }

        return strengthSupported;
    }

    public short getRoundedStrength() {
        // -1 is what callers get when the effect is unavailable or the call fails.
        short strength = -1;

        if (available)

        {
            try {
                Method effectMethod = effectClass.getMethod("getRoundedStrength");
                if (!effectMethod.isAccessible()) {
                    effectMethod.setAccessible(true);
                }
                strength = (Short) effectMethod.invoke(effectInstance);
            } catch (Exception e) {
                //Do nothing
            }
        }

        return strength;
    }

    public void release() {
        if (available) {
            try {
                Method effectMethod = effectClass.getMethod("release");
                if (!effectMethod.isAccessible()) {
                    effectMethod.setAccessible(true);
                }
                effectMethod.invoke(effectInstance);
            } catch (Exception e) {
            }
        }
    }

    public int setEnabled(boolean enable) {
        // Holds the effect's own int result on success, or -1 when unavailable or the call throws.
        int setResult = -1;
        if (available) {
            try {

                // Looked up with the primitive boolean type, so only a method declared with a
                // boolean parameter matches.
                Method effectMethod = effectClass.getMethod("setEnabled", boolean.class);
                if (!effectMethod.isAccessible()) {
                    effectMethod.setAccessible(true);
                }
                setResult = (Integer) effectMethod.invoke(effectInstance, enable);

            } catch (Exception e) {
            }

        }
        return setResult;
    }

    public void setStrength(short strength) {
        if (available) {
            try {
                // Needs a method taking a primitive short; the effect's return value is not read.
                Method effectMethod = effectClass.getMethod("setStrength", short.class);
                if (!effectMethod.isAccessible()) {
                    effectMethod.setAccessible(true);
                }
                effectMethod.invoke(effectInstance, strength);
            } catch (Exception e) {
            }
        }
    }
}
