CREATE TABLE shop.customer (
    id bigserial PRIMARY KEY,
    name character varying(50) NOT NULL,
    created timestamptz DEFAULT now()
);
CREATE TABLE shop.orders (
    id serial PRIMARY KEY,
    customer_id bigint REFERENCES shop.customer(id),
    amount numeric(10,2)
);
CREATE VIEW shop.big_orders AS
 SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON o.customer_id = c.id WHERE o.amount > 100::numeric;
