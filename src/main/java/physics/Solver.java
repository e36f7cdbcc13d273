package physics;

import app.analytics.store.FragmentDelegate;

import shapes.Shape;

import geometry.Sweep;
import geometry.Transform;
import geometry.Vec2;

import world.ContactFilter;
import world.Island;

import callbacks.IslandSolver;

/**
 * Holds tuning values shared by its two island solvers, which read them through their own solver
 * field.
 */
public class Solver {

    public final FragmentDelegate bodies;

    public ContactFilter contactFilter;

    public PositionSolver positionSolver;

    public final VelocitySolver contacts;

    public int contactCount;

    public float linearDamping;
    public float angularDamping;
    public float restitution;
    public float friction;

    public float density;

    public int iterations;

    public int velocityIterations;

    public int positionIterations;

    public int stepCount;

    public int maxSteps;

    public int frameCount;

    public float timeScale;

    public Settings settings;

    public TypeToken<Vec2> bodyList;
    public TypeToken<Vec2> fixtureList;
    public TypeToken<SolverDefaults> configList;

    public Solver(ContactFilter cf) {
        bodies = new FragmentDelegate(14);

        new Transform();
        new Transform();

        contacts = new VelocitySolver();
        positionSolver = new PositionSolver();

        new Transform();
        new Transform();

        contactFilter = cf;
        contactCount = 0;
        // Iteration and step counts start at zero, so both solve passes finish and return true
        // unless iterations is raised.
        linearDamping = 1.0f;
        angularDamping = 1.0f;
        restitution = 1.0f;
        friction = 1.0f;
        density = 1.0f;
        iterations = 0;
        velocityIterations = 0;
        positionIterations = 0;
        stepCount = 0;
        maxSteps = 0;
        frameCount = 0;
        timeScale = 1.0f;

        settings = new Settings();

        bodyList = new TypeToken<Vec2>(Vec2.class);
        fixtureList = new TypeToken<Vec2>(Vec2.class);
        configList = new TypeToken<SolverDefaults>(SolverDefaults.class);
    }

    /**
     * Walks each fixture of an island. The solver field must be assigned before solve runs,
     * because every pass reads the owner's fields.
     */
    public static class PositionSolver implements IslandSolver {
        public Solver solver;

        @Override
        public boolean solve(final Island frame) {

            // The loop bound is the shape's vertex count, so fixtures needs at least that many
            // entries.
            int bodyCount = frame.shape.getVertexCount();

            for (int i = 0; i < bodyCount; i++) {

                FragmentDelegate user = frame.fixtures[i].fragment;

                // Position and velocity are cast to Vec2; any other type throws
                // ClassCastException.
                Vec2 pos = (Vec2) user.position;
                float posX = pos.x;
                Solver owner = solver;
                float ownerRestitution = owner.restitution;
                float posY = pos.y;
                Vec2 velocity = (Vec2) user.velocity;
                float velocityX = velocity.x;
                float velocityY = velocity.y;

                // a positive iteration count ends in a NullPointerException
                int count = owner.iterations;
                if (count > 0) {
                    int half = count / 2;
                    throw null;
                }

                // Reads iterations again through the field; within one pass this is the same
                // solver held in owner.
                count = solver.iterations;
                if (count > 0) {
                    int half = count / 2;
                    throw null;
                }
            }
            return true;
        }
    }

    /**
     * Same per-fixture walk as PositionSolver, but it first reads the body's sweep, so frame.body
     * and its sweep must be non-null.
     */
    public static class VelocitySolver implements IslandSolver {
        public Solver solver;

        @Override
        public boolean solve(final Island frame) {

            Shape shape = frame.shape;
            Sweep sweep = frame.body.sweep;
            Vec2 position = sweep.c;
            float localCenterX = sweep.localCenter.x;

            int vertexCount = shape.getVertexCount();

            // The fixtures array needs at least vertexCount entries.
            for (int i = 0; i < vertexCount; i++) {

                FragmentDelegate user = frame.fixtures[i].fragment;

                Vec2 pos = (Vec2) user.position;
                float posX = pos.x;
                Solver owner = solver;
                float ownerRestitution = owner.restitution;
                float posY = pos.y;
                Vec2 velocity = (Vec2) user.velocity;
                float velocityX = velocity.x;
                float velocityY = velocity.y;

                // a positive iteration count ends in a NullPointerException
                int count = owner.iterations;
                if (count > 0) {
                    int half = count / 2;
                    throw null;
                }

                count = solver.iterations;
                if (count > 0) {
                    int half = count / 2;
                    throw null;
                }
            }
            return true;
        }
    }

    public static class Settings {
    }

    public static class TypeToken<T> {
        public TypeToken(Class<T> type) {
        }
    }
}
