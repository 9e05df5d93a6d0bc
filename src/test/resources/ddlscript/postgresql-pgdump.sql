--
-- PostgreSQL database dump
--

SET statement_timeout = 0;
SET client_encoding = 'UTF8';
SELECT pg_catalog.set_config('search_path', '', false);

CREATE SCHEMA pd;

CREATE TYPE pd.weather AS ENUM (
    'clear',
    'cloudy'
);

CREATE TABLE pd.buoy (
    buoy_id integer NOT NULL,
    tag_id bigint NOT NULL,
    name character varying(40) DEFAULT 'unnamed'::character varying NOT NULL,
    kind character(1) DEFAULT 'C'::bpchar,
    sky pd.weather DEFAULT 'clear'::pd.weather,
    placed timestamp without time zone DEFAULT now() NOT NULL,
    token uuid DEFAULT gen_random_uuid(),
    depth numeric(6,2) DEFAULT '-1.5'::numeric,
    active boolean DEFAULT true
);

ALTER TABLE pd.buoy ALTER COLUMN tag_id ADD GENERATED ALWAYS AS IDENTITY (
    SEQUENCE NAME pd.buoy_tag_id_seq
    START WITH 5
    INCREMENT BY 2
    NO MINVALUE
    NO MAXVALUE
    CACHE 1
);

CREATE SEQUENCE pd.buoy_buoy_id_seq
    AS integer
    START WITH 1
    INCREMENT BY 1
    NO MINVALUE
    NO MAXVALUE
    CACHE 1;

ALTER SEQUENCE pd.buoy_buoy_id_seq OWNED BY pd.buoy.buoy_id;

CREATE TABLE pd.reading (
    reading_id bigint DEFAULT nextval('pd.reading_reading_id_seq'::regclass) NOT NULL,
    buoy_id integer,
    taken date DEFAULT CURRENT_DATE
);

ALTER TABLE ONLY pd.buoy ALTER COLUMN buoy_id SET DEFAULT nextval('pd.buoy_buoy_id_seq'::regclass);

ALTER TABLE ONLY pd.buoy
    ADD CONSTRAINT buoy_pkey PRIMARY KEY (buoy_id);

ALTER TABLE ONLY pd.reading
    ADD CONSTRAINT reading_buoy_id_fkey FOREIGN KEY (buoy_id) REFERENCES pd.buoy(buoy_id);
