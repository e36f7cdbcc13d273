/*
 * Holds the option lists the guide offers. Each list is typed by its own empty subclass of Item,
 * so every field has a distinct element type while all share id, name and colour. The class only
 * stores and returns the lists through getters and setters; it does no filtering, sorting or
 * sex-based selection, so callers pick between the male and female lists themselves. Any list left
 * unset is null, not empty.
 */
package com.galnovo.main.guide;

import java.util.List;

/**
 * The choices the guide offers (Home.GetGuideConfig, fastjson bean): characters, figures and
 * interests per sex, languages, occupations and the two dating attitudes (sexways).
 */
public class GuideConfigData {

    /** One choice: the id sent back to the server, its name, and for interests its colour. */
    public static class Item {
        private int id;
        private String name;
        /**
         * colour is kept as text; Item does not parse it into a colour value.
         */
        private String colour;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }
    }

    /**
     * Each subclass below adds nothing to Item; it exists so every list has its own element type,
     * and a change to the fields of a choice belongs in Item, where all of them pick it up.
     */
    public static class CharactersBean extends Item {
    }

    public static class MaleFiguresBean extends Item {
    }

    public static class FemaleFiguresBean extends Item {
    }

    public static class MaleInterestsBean extends Item {
    }

    public static class FemaleInterestsBean extends Item {
    }

    public static class LanguagesBean extends Item {
    }

    public static class OccupationsBean extends Item {
    }

    public static class SexwaysBean extends Item {
    }

    public static class RelationshipsBean extends Item {
    }

    public static class ReligionsBean extends Item {
    }

    public static class SmokingsBean extends Item {
    }

    public static class DrinkingsBean extends Item {
    }

    public static class EducationsBean extends Item {
    }

    /**
     * Every list is null until set, so callers must check for null before iterating.
     */
    private List<CharactersBean> characters;
    /**
     * Figures and interests come as separate male and female lists, while characters, languages
     * and the rest have one list for both sexes.
     */
    private List<MaleFiguresBean> maleFigures;
    private List<FemaleFiguresBean> femaleFigures;
    private List<MaleInterestsBean> maleInterests;
    private List<FemaleInterestsBean> femaleInterests;
    private List<LanguagesBean> languages;
    private List<OccupationsBean> occupations;
    /**
     * Like every list here, sexways is stored as given; nothing checks how many entries it holds.
     */
    private List<SexwaysBean> sexways;
    private List<RelationshipsBean> relationships;
    private List<ReligionsBean> religions;
    private List<SmokingsBean> smokings;
    private List<DrinkingsBean> drinkings;
    private List<EducationsBean> educations;

    /**
     * The getters return the stored list itself, not a copy, so changes a caller makes to it show
     * through to this object.
     */
    public List<CharactersBean> getCharacters() {
        return characters;
    }

    /**
     * The setters store the passed list reference, so later changes to that list by the caller
     * also show here.
     */
    public void setCharacters(List<CharactersBean> characters) {
        this.characters = characters;
    }

    public List<MaleFiguresBean> getMaleFigures() {
        return maleFigures;
    }

    public void setMaleFigures(List<MaleFiguresBean> maleFigures) {
        this.maleFigures = maleFigures;
    }

    public List<FemaleFiguresBean> getFemaleFigures() {
        return femaleFigures;
    }

    public void setFemaleFigures(List<FemaleFiguresBean> femaleFigures) {
        this.femaleFigures = femaleFigures;
    }

    public List<MaleInterestsBean> getMaleInterests() {
        return maleInterests;
    }

    public void setMaleInterests(List<MaleInterestsBean> maleInterests) {
        this.maleInterests = maleInterests;
    }

    public List<FemaleInterestsBean> getFemaleInterests() {
        return femaleInterests;
    }

    public void setFemaleInterests(List<FemaleInterestsBean> femaleInterests) {
        this.femaleInterests = femaleInterests;
    }

    public List<LanguagesBean> getLanguages() {
        return languages;
    }

    public void setLanguages(List<LanguagesBean> languages) {
        this.languages = languages;
    }

    public List<OccupationsBean> getOccupations() {
        return occupations;
    }

    public void setOccupations(List<OccupationsBean> occupations) {
        this.occupations = occupations;
    }

    public List<SexwaysBean> getSexways() {
        return sexways;
    }

    public void setSexways(List<SexwaysBean> sexways) {
        this.sexways = sexways;
    }
    public List<RelationshipsBean> getRelationships() {
        return relationships;
    }

    public void setRelationships(List<RelationshipsBean> relationships) {
        this.relationships = relationships;
    }

    public List<ReligionsBean> getReligions() {
        return religions;
    }

    public void setReligions(List<ReligionsBean> religions) {
        this.religions = religions;
    }

    public List<SmokingsBean> getSmokings() {
        return smokings;
    }

    public void setSmokings(List<SmokingsBean> smokings) {
        this.smokings = smokings;
    }

    public List<DrinkingsBean> getDrinkings() {
        return drinkings;
    }

    public void setDrinkings(List<DrinkingsBean> drinkings) {
        this.drinkings = drinkings;
    }

    public List<EducationsBean> getEducations() {
        return educations;
    }

    public void setEducations(List<EducationsBean> educations) {
        this.educations = educations;
    }
}
